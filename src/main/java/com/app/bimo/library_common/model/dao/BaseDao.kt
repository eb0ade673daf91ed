/*
 * Generic Room DAO that the table DAOs extend. Inserts replace on a key conflict, and update and
 * delete match rows by primary key.
 */
package com.app.bimo.library_common.model.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    /** 插入或覆盖，返回 rowId */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: T): Long

    /** 同步插入或覆盖（在调用线程执行），返回 rowId */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMT(item: T): Long

    @Update
    suspend fun update(item: T)

    @Delete
    suspend fun delete(item: T)
}
