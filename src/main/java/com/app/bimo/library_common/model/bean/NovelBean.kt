/*
 * Book model that is also the Room table novel, with helpers that format list labels and a
 * last-update age. Shelf membership and reading progress share the row with the catalogue fields,
 * so writing a server copy over a stored row replaces that progress.
 */
package com.app.bimo.library_common.model.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 书籍；本地表 novel 同时保存书架状态与阅读进度（lastChapterid / pageIndex / lastReadTime）
 */
@Entity(tableName = "novel")
data class NovelBean(
    @PrimaryKey var novelid: String = "",
    var novelName: String = "",
    var authorName: String? = null,
    var cover: String? = null,
    var summary: String? = null,
    var categoryName: String? = null,
    var novelFrom: Int = 0,
    var isComplete: Int = 0,
    var status: Int = 1,
    var inBookshelf: Int = 0,
    var chapterNum: Int = 0,
    var wordNum: Int = 0,
    var readNum: Long = 0,
    var hotNum: Long = 0,
    var voteNum: Int = 0,
    var scoreNum: Int? = null,
    var averageScore: String? = null,
    var canScore: Int? = null,
    var myVoteNum: Int? = null,
    var isVote: Int = 0,
    var lastChapterid: String? = null,
    var lastChapterTitle: String? = null,
    var pageIndex: Int = 0,
    var lastReadTime: Long = 0,
) : Serializable {
    @Ignore
    var lastChapter: LastChapter? = null

    /**
     * Skips a null category and drops the word part when wordNum is 0. For example, "玄幻",
     * finished, 250000 words and " · " give "玄幻 · 完结 · 25.0万字".
     */
    fun getSortText(separator: String): String =
        listOfNotNull(categoryName, if (isComplete == 1) "完结" else "连载", if (wordNum > 0) "${wordNum / 10000.0}万字" else null)
            .joinToString(separator)

    fun getReadInfo(): String = readNum.toString()

    fun getHotInfo(): String = hotNum.toString()

    fun getChapterSort(): String = "共${chapterNum}章"
}

/** 最新章节 */
data class LastChapter(
    /** 更新时间（秒） */
    var updateTime: Long = 0,
) : Serializable {
    /** 距今的更新时间描述 */
    fun getDecTime(): String {
        // Age in seconds; updateTime is in seconds, so the millisecond clock is divided first.
        val s = System.currentTimeMillis() / 1000 - updateTime
        return when {
            // The age is shown as at least one minute, so 20 seconds, or an updateTime in the
            // future, reads "1分钟前更新". 7200 gives "2小时前更新" and 90000 gives "1天前更新".
            s < 3600 -> "${maxOf(s / 60, 1)}分钟前更新"
            s < 86400 -> "${s / 3600}小时前更新"
            else -> "${s / 86400}天前更新"
        }
    }
}
