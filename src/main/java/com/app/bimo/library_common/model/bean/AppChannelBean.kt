/*
 * Gson-mapped holder of a backup URL, novel and chapter ids, a novel type and a plan id. No
 * parameter has a default, so Gson creates it without running the constructor, and any absent key
 * stays null.
 */
package com.app.bimo.library_common.model.bean

import com.google.gson.annotations.SerializedName

data class AppChannelBean(
        @SerializedName("backupUrl")
        var backupUrl: String?,
        @SerializedName("chapterid")
        var chapterid: String?,
        @SerializedName("lastChapterid")
        var lastChapterid: String?,
        @SerializedName("novelType")
        var novelType: Int?,
        @SerializedName("novelid")
        var novelid: String?,
        @SerializedName("planid")
        var planid: Int?
)
