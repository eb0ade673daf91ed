/*
 * Holds the app configuration mapped from JSON keys through Gson annotations, and lazily turns the
 * encrypted systemAppConfig string into a SystemAppConfigBean. The first call to
 * getSystemAppConfigBean decrypts that string with Base64 AES in CBC mode, using a key from the
 * "key_config" preference and the IV Constant.AESIv2Config, then parses the plain text as JSON.
 * The parsed bean, or defaultSystemAppConfig when the string is null or decryption or parsing
 * fails, is cached in a private field that later calls reuse. The preference key must be stored
 * before that first call, because a failed result is cached too.
 */
package com.app.bimo.library_common.model.bean

import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.constant.Constant
import com.app.bimo.library_common.ext.getPrefString
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * app配置
 * @property systemAppConfig String? 加密(Base64 AES)的系统配置
 * @property userNovelRecommendedVote Int? 用户能获取到多少张推荐票
 * @property serverTime Long? 服务器时间(单位秒)
 * @property requestThrottle LimitBean? 请求节流控制
 * @property companyFullName String? 公司名
 * @property appOfficialUrl String? 官网网址
 * @property icpInfo String? 经营许可证
 * @property giftCoinExpire String? 金币过期时间配置
 * @property customerServiceTel String? 客服电话
 * @property companyWorkingTime String? 公司上班时间
 * @property adFlowGlobalConfig AdFlowGlobalConfig? 广告流量全局配置
 * @property adFlowPositionConfig AdFlowPositionConfig? 广告位配置
 * @property systemAppConfigBean SystemAppConfigBean? systemAppConfig 解析值
 * @property functionShowConfig FunctionShowConfig? 功能显隐配置
 */
data class AppConfigBean(
    @SerializedName("systemAppConfig") val systemAppConfig: String? = null,
    @SerializedName("userGetRecommendedTicket") val userNovelRecommendedVote: Int? = 10,
    @SerializedName("serverTime") val serverTime: Long? = System.currentTimeMillis() / 1000,
    @SerializedName("requestThrottle") var requestThrottle: LimitBean? = null,
    @SerializedName("companyFullName") var companyFullName: String? = null,
    @SerializedName("appOfficialUrl") var appOfficialUrl: String? = null,
    @SerializedName("icpInfo") var icpInfo: String? = null,
    @SerializedName("giftCoinExpire") var giftCoinExpire: String? = null,
    @SerializedName("customerServiceTel") var customerServiceTel: String? = null,
    @SerializedName("companyWorkingTime") var companyWorkingTime: String? = null,
    @SerializedName("faviconA") var faviconA: String? = null,
    @SerializedName("faviconB") var faviconB: String? = null,
    @SerializedName("adFlowGlobalConfig") var adFlowGlobalConfig: AdFlowGlobalConfig? = null,
    @SerializedName("adFlowPositionConfig") var adFlowPositionConfig: AdFlowPositionConfig? = null,
    @SerializedName("functionShowConfig") var functionShowConfig: FunctionShowConfig? = null,
) : Serializable {

    /**
     * Cache for the parsed result; null means it has not been computed yet.
     */
    private var systemAppConfigBean: SystemAppConfigBean? = null

    /**
     * Fallback used whenever systemAppConfig cannot be turned into a bean; each call builds a new
     * instance.
     */
    fun defaultSystemAppConfig(): SystemAppConfigBean {
        return SystemAppConfigBean(
            "",
            "",
            "",
            "",
            "",
            "",
            "YOUR_APP_ID",
            "YOUR_APP_KEY",
        )
    }

    /**
     * 解密并解析 systemAppConfig, 失败时返回默认配置
     */
    fun getSystemAppConfigBean(): SystemAppConfigBean {
        // Runs once per instance, so a later change to the preference key has no effect on this
        // object.
        if (systemAppConfigBean == null) {
            var bean: SystemAppConfigBean? = null
            if (systemAppConfig != null) {
                try {
                    val key = BaseApplication.instance.getPrefString("key_config") ?: ""
                    val gson = Gson()
                    // Takes the Base64 text as UTF-8 bytes and returns the decrypted JSON bytes; a
                    // wrong key or padding throws into the catch below.
                    val decodeBase64 = EncryptUtils.decryptBase64AES(
                        systemAppConfig.toByteArray(Charsets.UTF_8),
                        key.toByteArray(Charsets.UTF_8),
                        "AES/CBC/PKCS5Padding",
                        Constant.AESIv2Config
                    )
                    val string = String(decodeBase64, Charsets.UTF_8)
                    LogUtils.e("app配置=$string")
                    // Gson returns null for empty text, which leaves bean null for the fallback
                    // below.
                    bean = gson.fromJson(string, SystemAppConfigBean::class.java)
                } catch (_: Exception) {
                }
                // Covers both a caught exception and a null parse result.
                bean ?: run {
                    bean = defaultSystemAppConfig()
                }
            }
            // Bean is still null here only when systemAppConfig was null.
            systemAppConfigBean = bean ?: defaultSystemAppConfig()
        }
        // Safe to assert non-null because the branch above always assigns the field.
        return systemAppConfigBean!!
    }
}
