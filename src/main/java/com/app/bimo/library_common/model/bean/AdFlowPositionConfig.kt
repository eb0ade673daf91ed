/*
 * Gson-mapped ad settings. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor. Gson uses it, which means keys missing from the JSON keep the defaults
 * shown, while an explicit JSON null stores null.
 */
package com.app.bimo.library_common.model.bean

import com.google.gson.annotations.SerializedName

data class AdFlowPositionConfig(
        @SerializedName("evokeIntervalTime")
        val evokeIntervalTime: Int? = 1,  //触发广告间隔时间（单位分钟）
        @SerializedName("readPopupType")
        val readPopupType: Int? = 1,  // 阅读弹窗位广告开关(1开 0 关)
        @SerializedName("readPopupNoNetwork")
        val readPopupNoNetwork: Int? = 2,  //阅读弹窗无网络 (1-显示 2-不显示)
        @SerializedName("readPopupIntervalTime")
        val readPopupIntervalTime: Int? = 0,  //阅读弹窗间隔时间（单位分钟）
        @SerializedName("readInnerIntervalPage")
        val readInnerIntervalPage: Int? = 0,  //阅读内插广告间隔页面（单位页）
        @SerializedName("readInnerHeight")
        val readInnerHeight: Int? = 320,  //阅读内插宽高 （单位像素）
        @SerializedName("readPageIntervalPage")
        val readPageIntervalPage: Int? = 0,  //分页广告（单位页）
        @SerializedName("inspireLoadingOvertime")
        val inspireLoadingOvertime: Int? = 0
)
