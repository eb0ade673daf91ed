/*
 * Room DAO for the novel table: lookup by id, shelf listing and clearing.
 */
package com.app.bimo.library_common.model.dao

import androidx.room.Dao
import androidx.room.Query
import com.app.bimo.library_common.model.bean.NovelBean

@Dao
interface NovelDao : BaseDao<NovelBean> {
    @Query("SELECT * FROM novel WHERE novelid = :novelid LIMIT 1")
    fun getNovel(novelid: String): NovelBean?

    /** 书架上的书（inBookshelf = 1） */
    @Query("SELECT * FROM novel WHERE inBookshelf = 1")
    fun getBookshelf(): List<NovelBean>

    /**
     * Removes shelf state and reading progress as well, since they live in the same rows.
     */
    @Query("DELETE FROM novel")
    fun deleteAll()
}
