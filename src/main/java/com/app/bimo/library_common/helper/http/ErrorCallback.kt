/*
 * The error page's retry view calls retry() on click.
 */
package com.app.bimo.library_common.helper.http

/** 错误页“重试” */
interface ErrorCallback {
    fun retry()
}
