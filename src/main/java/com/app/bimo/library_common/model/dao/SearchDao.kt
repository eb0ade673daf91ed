package com.app.bimo.library_common.model.dao

import androidx.room.Dao
import com.app.bimo.library_common.model.bean.SearchHistoryBean

@Dao
interface SearchDao : BaseDao<SearchHistoryBean>
