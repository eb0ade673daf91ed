package com.app.bimo.library_common.model.bean

import java.io.Serializable

/** 功能显隐（1 显示） */
data class FunctionShowConfig(
    val taskCenterSwitch: Int? = 0,
    val vipSwitch: Int? = 0,
    val bookcoinBalanceSwitch: Int? = 0,
) : Serializable

/** 广告总开关 adSwitch 与各广告位开关 positionSwitch（键为 AdPosition 名，1 开） */
data class AdFlowGlobalConfig(
    val adSwitch: Int? = 0,
    val positionSwitch: Map<String, Int>? = null,
) : Serializable

/** 请求节流 */
class LimitBean : Serializable

/** systemAppConfig 解密后的第三方 SDK 配置 */
data class SystemAppConfigBean(
    val xiaomiId: String = "",
    val xiaomiKey: String = "",
    val oppoAppKey: String = "",
    val oppoAppSecret: String = "",
    val vivoAppId: String = "",
    val vivoAppKey: String = "",
    val appId: String = "",
    val appKey: String = "",
) : Serializable

/** 版本信息；isUpgrade 1 = 提示升级，type 2 可选更新 3 强制更新 */
data class VersionBean(
    var version: String? = null,
    var isUpgrade: Int? = 0,
    var type: Int? = 0,
    var url: String? = null,
    var content: String? = null,
)
