/*
 * Pairs screen data with a Status and a message. The factories fix what each status carries: for
 * example, empty() never has data and success() never has a message.
 */
package com.app.bimo.library_common.helper.http

enum class Status { SUCCESS, ERROR, EMPTY, LOADING }

/** 界面数据状态 */
class Resource<T>(val status: Status, var data: T?, val msg: String?) {
    companion object {
        fun <T> load(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(data: T? = null, msg: String? = null): Resource<T> = Resource(Status.ERROR, data, msg)
        fun <T> empty(msg: String?): Resource<T> = Resource(Status.EMPTY, null, msg)
    }
}
