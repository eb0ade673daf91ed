/*
 * One Retrofit instance serves every API interface made through create(). The header builder it
 * shares with the interceptor is changed only under the builder's own lock.
 */
package com.app.bimo.library_common.helper.http

import com.app.bimo.library_common.api.UserService
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.library_common.helper.http.interceptor.ResponseCacheInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 接口地址取自系统属性 bimo.api.url，H5 地址取自 bimo.h5.url（缺省为接口地址）。
 * 公共请求头保存在 headers 中，由 ResponseCacheInterceptor 加到每个请求上；client-token 在创建时取自已保存的 token。
 */
object RetrofitHelper {
    /**
     * A missing property throws when the object first loads. The slash is added because Retrofit
     * requires a base URL ending in one.
     */
    private val baseUrl: String = (System.getProperty("bimo.api.url") ?: error("system property bimo.api.url is not set"))
        .let { if (it.endsWith("/")) it else "$it/" }
    /**
     * Trailing slashes are trimmed so a path starting with one can be appended.
     */
    val h5Host: String = (System.getProperty("bimo.h5.url") ?: baseUrl).trimEnd('/')
    private val headers = Headers.Builder()

    /**
     * Runs after headers is initialised, because Kotlin runs property initialisers and init blocks
     * in order; placed above headers, it would find no builder.
     */
    init {
        BaseApplication.instance.getPrefString("client-token", null)?.let { addHead("client-token", it) }
    }

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(ResponseCacheInterceptor(headers)).build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val userApi: UserService by lazy { create(UserService::class.java) }

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /** 设置公共请求头；空值移除 */
    fun addHead(name: String, value: String?) {
        // set replaces every existing value of that name, and a null or empty value removes them
        // all.
        synchronized(headers) { if (value.isNullOrEmpty()) headers.removeAll(name) else headers.set(name, value) }
    }

    fun removeHead(name: String) {
        synchronized(headers) { headers.removeAll(name) }
    }
}
