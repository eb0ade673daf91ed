/*
 * Room entity for the user profile, keyed by uuid, with nullable account fields that stay null
 * until filled.
 */
package com.app.bimo.library_common.model.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class User(
    @PrimaryKey var uuid: String = "",
    var nickname: String? = null,
    var mobile: String? = null,
    /** 阅读偏好 1 男频 2 女频，0 未选择 */
    var channel: Int? = null,
    var bookCoin: Int? = null,
    var isVip: Int? = null,
    var vipTips: String? = null,
    var hasBindChannel: Int? = null,
)
