/*
 * Room DAO for the user table: read all rows or clear them.
 */
package com.app.bimo.library_common.model.dao

import androidx.room.Dao
import androidx.room.Query
import com.app.bimo.library_common.model.bean.User

@Dao
interface UserDao : BaseDao<User> {
    @get:Query("SELECT * FROM user")
    val users: List<User>

    @Query("DELETE FROM user")
    fun delAll()
}
