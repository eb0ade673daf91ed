/*
 * Room access to reading records, where status 0 means the record is not yet uploaded.
 */
package com.app.bimo.library_common.model.dao

import androidx.room.Dao
import androidx.room.Query

import com.app.bimo.library_common.model.bean.RecordBean

@Dao
interface RecordDao : BaseDao<RecordBean> {

    @Query("SELECT * FROM record WHERE status == 0")
    suspend fun getUploadList(): List<RecordBean>

    /**
     * Sums readTime over records created at or after today.
     */
    @Query("SELECT SUM(readTime) FROM record WHERE createTime >=:today ")
    suspend fun getDayTime(today: Long): Long

    @Query("UPDATE record set status = :status WHERE id = :id")
    suspend fun updateStatus(id: Long, status: Int)

    /**
     * Rows still at status 0 are kept even when they are older than timestamp.
     */
    @Query("DELETE FROM record WHERE createTime <= :timestamp AND status != 0 ")
    suspend fun clearByTime(timestamp: Long)

    /**
     * Setting status 2 makes the matching novels' records deletable by clearByTime.
     */
    @Query("UPDATE record SET status = 2 WHERE novelid in (SELECT novelid FROM novel WHERE novelFrom = (:from)) ")
    suspend fun clearByWebBook(from: Int = 1)
}
