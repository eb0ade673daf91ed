/*
 * Holds fixed cipher parameters and device identifiers. The key and IV strings are turned into
 * UTF-8 byte arrays once. IMEI and androidId are getters that read the system on every access and
 * use BaseApplication.instance, so they must not be read before the Application's onCreate has
 * run.
 */
package com.app.bimo.library_common.constant

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.app.bimo.library_common.base.BaseApplication

object Constant {
    /** 章节正文缓存与 "v1." 章节路径的 AES 密钥 / 向量 */
    val AESKey = "bm8Kv9Aj8Lw0Xx2A".toByteArray()
    val AESIv = "r5Kp0Ys8Nd3Ha6Jf".toByteArray()

    /** 按 pathKeyMap 加密的章节路径所用向量 */
    val AESIv2Path = "u2Gm9Xq4Bw7Ce1Vt".toByteArray()

    /** systemAppConfig 所用向量（密钥由配置接口下发，存于 key_config） */
    val AESIv2Config = "h8Rz3Fn6Ls0Dy5Pk".toByteArray()

    /** 需 READ_PHONE_STATE；Android 10 起第三方应用无法读取，为 "" */
    val IMEI: String
        /**
         * From API 29 the getter returns "" without touching TelephonyManager. On older versions,
         * a SecurityException or a null id also gives "".
         */
        @SuppressLint("HardwareIds", "MissingPermission")
        get() = if (Build.VERSION.SDK_INT >= 29) "" else try {
            (BaseApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
        } catch (e: SecurityException) {
            ""
        }

    /** 需厂商 MSA SDK，本应用未集成 */
    const val oaid = ""

    val androidId: String
        /**
         * A null from Settings becomes "".
         */
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(BaseApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
