/*
 * Retrofit endpoints shared by the app: config, version and push-path lookups, channel, jump-click
 * and device reports, and record upload. The form-encoded calls send their parameters as form
 * fields, and the config result stays a raw JsonObject rather than a bean.
 */
package com.app.bimo.library_common.api

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.library_common.model.bean.RecordBean
import com.app.bimo.library_common.model.bean.VersionBean
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppService {
    /** AppConfigBean 的字段，另含 configKey、pathKeyId、pathKeys */
    @GET("app/config")
    suspend fun getConfig(): BaseResponse<JsonObject>

    @ResponseNoCache
    @GET("app/version")
    suspend fun getVersion(): BaseResponse<VersionBean>

    /** 渠道上报：type 1 首次注册 2 登录 3 再次注册 */
    @FormUrlEncoded
    @POST("app/channel")
    suspend fun pushAppChannel(
        @Field("type") type: Int,
        @Field("channel") channel: String,
        @Field("isFromChannel") isFromChannel: Int
    ): BaseResponse<Any?>

    /** 推送任务对应的页面路径 */
    @ResponseNoCache
    @GET("push/path")
    suspend fun getPushPath(@Query("taskid") taskid: String): BaseResponse<String?>

    /**
     * Reports a push task id together with an integer referer, both as form fields.
     */
    @FormUrlEncoded
    @POST("report/jumpClick")
    suspend fun reportJumpClick(@Field("taskid") taskid: String, @Field("referer") referer: Int): BaseResponse<Any?>

    /** 上报推送的 DeviceToken */
    @FormUrlEncoded
    @POST("report/device")
    suspend fun reportDevice(@Field("deviceToken") deviceToken: String): BaseResponse<Any?>

    /**
     * Not form-encoded: the whole list is sent as the request body.
     */
    @POST("record/upload")
    suspend fun uploadRecords(@Body records: List<RecordBean>): BaseResponse<Any?>
}
