/*
 * Lists page sources with the numeric referer value reported for each; PUSH reports 1.
 */
package com.app.bimo.library_common.constant.enums

/** 页面来源（上报 referer） */
enum class ReportReferer(val referer: Int) {
    PUSH(1),
}
