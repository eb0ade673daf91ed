/*
 * All constructor parameters have defaults, so Gson can use the no-arg constructor. A missing code
 * therefore stays -1, which data() treats as failure.
 */
package com.app.bimo.library_common.helper.http

import com.google.gson.annotations.SerializedName

/** 接口统一返回 {code, msg, data}，code 0 为成功 */
class BaseResponse<T>(val code: Int = -1, val msg: String? = null, @SerializedName("data") private val body: T? = null) {
    /** 成功时返回 data，否则抛出 ApiException */
    @Suppress("UNCHECKED_CAST")
    fun data(): T {
        if (code != 0) throw ApiException(code, msg)
        return body as T
    }
}
