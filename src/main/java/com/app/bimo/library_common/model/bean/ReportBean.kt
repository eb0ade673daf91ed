/*
 * Holds a path, plus a referer (default 0) and a relaid (default empty).
 */
package com.app.bimo.library_common.model.bean

data class ReportBean(
    val path: String,
    val referer: Int = 0,
    val relaid: String = ""
)
