/*
 * Adds shared headers to every request and keeps a text copy of GET responses so they can be
 * served offline. While online, each request is sent with headers built from the shared builder,
 * and non-GET responses are returned at once. Otherwise, unless the Retrofit method carries
 * ResponseNoCache, a successful body is stored in LocalCacheHelper under the full URL. While
 * offline, the stored text comes back as a built 200 JSON response. findAnnotation memoises the
 * annotation lookup, and parseResponse reads the body through a cloned buffer.
 */
package com.app.bimo.library_common.helper.http.interceptor

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.LocalCacheHelper
import com.blankj.utilcode.util.NetworkUtils
import com.orhanobut.logger.Logger
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Invocation

/**
 * 响应缓存拦截器：GET请求的响应写入本地缓存，无网络时返回本地缓存中的数据
 * @param header 每个请求使用的请求头
 */
class ResponseCacheInterceptor(private val header: Headers.Builder) : Interceptor {
    /**
     * Keyed by the URL's hashCode and filled only with annotations actually found, so methods
     * without ResponseNoCache are looked up by reflection on every call.
     */
    private val annotationCache = ConcurrentHashMap<Int, ResponseNoCache>()
    private fun findAnnotation(request: Request): ResponseNoCache? {
        val urlCode = request.url.hashCode()
        var annotation = annotationCache[urlCode]

        if (annotation != null) {
            return annotation
        }

        // Retrofit tags the requests it builds with an Invocation; a request without that tag
        // gives null here, which means its response is cached.
        annotation = request.tag(Invocation::class.java)?.method()?.annotations?.toList()?.filterIsInstance<ResponseNoCache>()?.firstOrNull()
        if (annotation != null) {
            annotationCache[urlCode] = annotation
        }
        return annotation
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Offline leaves response null, and that null selects the cache-read branch below for any
        // HTTP method.
        val response = if (NetworkUtils.isConnected()) {//网路已连接
            // The header builder is built again on every call, so later changes to the shared
            // builder reach later requests.
            chain.proceed(request.newBuilder().headers(header.build()).build())//获取网络请求返回值
        } else null
        // 非GET请求且有响应数据时直接返回
        if (request.method != "GET" && response != null) {
            return response
        }
        //如果当前接口不需要缓存，不读写本地缓存
        findAnnotation(request)?.let { Logger.d("当前接口不需要缓存:" + request.url + " ") } ?: run {
            val url = request.url.toString()
            if (response != null) {
                // The full URL string, query included, is the cache key. An error status keeps
                // the cached copy.
                if (response.isSuccessful) LocalCacheHelper.put(url, parseResponse(response))
            } else {
                // 没有响应数据时返回本地缓存中的数据，本地缓存没有数据时继续走网络请求
                LocalCacheHelper[url, String::class.java]?.let {
                    val mediaType = "application/json; charset=UTF-8".toMediaTypeOrNull()
                    // The cached string is encoded with the media type's charset, UTF-8 here.
                    val responseBody = ResponseBody.create(mediaType, it)//本地缓存的数据
                    val protocol = Protocol.HTTP_1_1
                    //通过responseBody 组装一个本地的Response，返回给客户端了。还是Response
                    //code成功状态码
                    //protocol 服务器使用的协议
                    //request 请求体
                    //message 响应信息 data from the cache
                    return Response.Builder().code(200).request(chain.request()).protocol(protocol).body(responseBody).message("data from the cache").build()
                }
                // Reached offline with nothing cached; the return below still passes the request
                // on to the chain.
                Logger.d(request.url)
            }
        }
        return response ?: chain.proceed(request.newBuilder().headers(header.build()).build())//响应无缓存走网络
    }

    /**
     * 解析服务器返回的内容
     * @param response okhttp里面的Response包类
     */
    @Throws(IOException::class)
    fun parseResponse(response: Response): String {
        // The rebuilt Response shares the original body, so the reads below act on the same
        // source.
        val newResponse = response.newBuilder().build()
        val responseBody = newResponse.body!!
        val contentType = responseBody.contentType()

        val source = responseBody.source()
        // Loads the whole body into the source's buffer; reading a clone of that buffer leaves the
        // bytes in place for whoever consumes the response next.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer

        // Uses the charset from Content-Type, else the platform default.
        val charset = contentType?.charset(Charset.defaultCharset()) ?: Charset.defaultCharset()
        var respStr = ""
        try {
            respStr = buffer.clone().readString(charset)
        } catch (e: Exception) {
        }
        Logger.d(respStr)
        return respStr
    }
}
