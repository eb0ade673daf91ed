/*
 * Room DAO for search history; BaseDao's REPLACE insert keeps one row per keyword.
 */
package com.app.bimo.library_common.model.dao

import androidx.room.Dao
import androidx.room.Query
import com.app.bimo.library_common.model.bean.SearchHistoryBean

@Dao
interface SearchDao : BaseDao<SearchHistoryBean> {
    /** 最近的搜索词，新的在前 */
    @Query("SELECT * FROM search_history ORDER BY time DESC LIMIT :limit")
    fun list(limit: Int): List<SearchHistoryBean>
}
