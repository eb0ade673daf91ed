/*
 * Declares the Retrofit calls for the device user's account: registration, profile, daily report,
 * signing, token refresh, logout and one-tap login. register, daily and quickLogin send a map
 * built by the caller as form fields, so the caller decides the field names and values.
 * quickLogin's map accepts only String values, while the other two accept Any.
 */
package com.app.bimo.library_common.api

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.library_common.model.bean.ExitLoginBean
import com.app.bimo.library_common.model.bean.LoginBean
import com.app.bimo.library_common.model.bean.SignBean
import com.app.bimo.library_common.model.bean.User
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface UserService {
    /** 设备用户注册：androidid、imei、oaid、regid、isFromChannel */
    @FormUrlEncoded
    @POST("user/register")
    suspend fun register(@FieldMap params: MutableMap<String, Any>): BaseResponse<LoginBean>

    @ResponseNoCache
    @GET("user/info")
    suspend fun getUserInfo(): BaseResponse<User>

    /** 每日活跃上报 */
    @FormUrlEncoded
    @POST("user/daily")
    suspend fun daily(@FieldMap params: MutableMap<String, Any>): BaseResponse<Any?>

    @ResponseNoCache
    @GET("user/sign")
    suspend fun getSign(): BaseResponse<SignBean>

    /**
     * Sends no body and, like register and quickLogin, answers with a LoginBean.
     */
    @POST("user/refreshToken")
    suspend fun refreshToken(): BaseResponse<LoginBean>

    /**
     * The payload type is nullable, so the response may carry no data.
     */
    @POST("user/logout")
    suspend fun logout(): BaseResponse<ExitLoginBean?>

    /** 一键登录：opToken、token、operator 及设备参数 */
    @FormUrlEncoded
    @POST("user/quickLogin")
    suspend fun quickLogin(@FieldMap map: MutableMap<String, String>): BaseResponse<LoginBean>
}
