/*
 * Room DAO for the config table, with only BaseDao's operations.
 */
package com.app.bimo.library_common.model.dao

import androidx.room.Dao
import com.app.bimo.library_common.model.bean.ConfigBean

@Dao
interface ConfigDao : BaseDao<ConfigBean>
