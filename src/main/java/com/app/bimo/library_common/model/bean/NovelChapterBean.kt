/*
 * Holds a novel's chapter listing, mapped from JSON by Gson: total, the chapter entries, novelType
 * (default 1) and lastUpdateTime (default 0).
 */
package com.app.bimo.library_common.model.bean

import com.google.gson.annotations.SerializedName

data class NovelChapterBean(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("list")
    var list: List<ChapterBean> = listOf(),

    @SerializedName("novelType")
    var novelType: Int = 1,
    @SerializedName("lastUpdateTime")
    var lastUpdateTime: Long = 0L, /*最后更新时间*/
)
