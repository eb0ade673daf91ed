package com.app.bimo.library_common.helper.http

/** 接口返回 code != 0 */
class ApiException(val code: Int, val msg: String?) : Exception(msg)
