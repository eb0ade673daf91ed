package com.app.bimo.library_common.annotation

/** 标注在 Retrofit 接口方法上：该请求的响应既不写入也不读取本地缓存（ResponseCacheInterceptor） */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ResponseNoCache
