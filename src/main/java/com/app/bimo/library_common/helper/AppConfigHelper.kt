/*
 * Holds the server config, the chapter path keys and a server clock, and starts the third-party
 * SDKs once. load fetches on IO and updates the fields. It then calls back on the main thread even
 * on failure, so callers continue with whatever config is current.
 */
package com.app.bimo.library_common.helper

import android.content.pm.PackageManager
import android.os.SystemClock
import com.app.bimo.library_common.ad.core.AdManager
import com.app.bimo.library_common.api.AppService
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.ext.putPrefString
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.bean.AppConfigBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger

object AppConfigHelper {
    @JvmField
    var appConfig = AppConfigBean()

    fun getAppConfig(): AppConfigBean = appConfig

    /** 章节路径密钥（pathKeyId -> key）与当前密钥编号，随配置下发 */
    var pathKeyMap: Map<Long, String> = emptyMap()
        private set
    var pathKeyId: Long = -1
        private set

    /**
     * Elapsed-realtime mark set when a response is parsed; serverTime adds the time since then.
     * Example: a config time of 1000 s loaded at 5,000 ms reads 1060 at 65,000 ms. Changing the
     * device clock does not affect this.
     */
    private var loadedAt = 0L

    /** 服务器时间（秒）：配置下发时间加上此后经过的时间 */
    val serverTime: Long
        get() = (appConfig.serverTime ?: (System.currentTimeMillis() / 1000)) + (SystemClock.elapsedRealtime() - loadedAt) / 1000

    /** 渠道包的渠道号（manifest meta-data "CHANNEL"），普通包为 null */
    val channelCode: String? by lazy {
        // Read once on first use; it is null when the manifest has no meta-data or no CHANNEL
        // entry.
        BaseApplication.instance.run { packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA) }
            .metaData?.getString("CHANNEL")
    }

    var initSdk = false
        private set

    /** 同意协议后初始化推送、一键登录与广告 SDK（只执行一次） */
    fun initSdk() {
        // The flag is set before the SDK calls, so any later call returns at once.
        if (initSdk) return
        initSdk = true
        PushHelper.init(true)
        QuickLoginHelper.init()
        AdManager.init()
    }

    /** 拉取配置；成功或失败都在主线程回调（失败时沿用当前配置，初始为默认配置） */
    fun load(callback: () -> Unit) {
        Coroutine.async {
            val data = RetrofitHelper.create(AppService::class.java).getConfig().data()
            val gson = Gson()
            // Each field is written only when present and not JSON null, so a response without
            // pathKeys keeps the previous map.
            data.get("configKey")?.takeUnless { it.isJsonNull }?.let { BaseApplication.instance.putPrefString("key_config", it.asString) }
            data.get("pathKeys")?.takeUnless { it.isJsonNull }?.let {
                // Gson turns the JSON object's string keys into Long keys.
                pathKeyMap = gson.fromJson(it, object : TypeToken<Map<Long, String>>() {}.type)
            }
            data.get("pathKeyId")?.takeUnless { it.isJsonNull }?.let { pathKeyId = it.asLong }
            loadedAt = SystemClock.elapsedRealtime()
            appConfig = gson.fromJson(data, AppConfigBean::class.java)
        }.onError {
            Logger.e("配置获取失败：${it.message}")
        }.invokeOnCompletion {
            callback()
        }.start()
    }

    /** 上报渠道 */
    fun pushAppChannel(isFromChannel: Boolean = false, type: Int) {
        // No onError is set, so Coroutine catches and drops a failed report.
        Coroutine.async {
            RetrofitHelper.create(AppService::class.java)
                .pushAppChannel(type, channelCode ?: "", if (isFromChannel) 1 else 0).data()
        }.start()
    }
}
