/*
 * Holds a nullable sign string and a nullable expire value, both defaulted.
 */
package com.app.bimo.library_common.model.bean

data class SignBean(
    val sign: String? = "",
    val expire: Long? = 0
)
