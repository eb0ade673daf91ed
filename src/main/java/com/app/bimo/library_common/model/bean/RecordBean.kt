/*
 * Room entities for reading-time records, search history and local key-value config.
 */
package com.app.bimo.library_common.model.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 阅读时长记录：readTime 秒，createTime 毫秒；status 0 待上传 1 已上传 2 不上传（网络书）
 */
@Entity(tableName = "record")
data class RecordBean(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var novelid: String = "",
    var chapterIds: String = "",
    var readTime: Long = 0,
    var createTime: Long = 0,
    var status: Int = 0,
)

/**
 * keyword is the primary key, so BaseDao's REPLACE insert of a repeated word overwrites its row
 * and refreshes time instead of adding a duplicate.
 */
@Entity(tableName = "search_history")
data class SearchHistoryBean(@PrimaryKey var keyword: String = "", var time: Long = 0)

/** 本地键值配置，表结构与 MIGRATION_6_7 建表语句一致 */
@Entity(tableName = "config")
data class ConfigBean(@PrimaryKey(autoGenerate = true) var id: Int = 0, var key: String = "", var value: String? = null)
