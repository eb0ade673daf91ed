/*
 * Retrofit endpoints for the mine area: the user's comments, liking and deleting a comment,
 * verifyCode, login and bindMobile, the account with its charge and consume records, the like
 * settings and the footprint book list. All are suspend calls that return a BaseResponse wrapper.
 * The GET reads are marked ResponseNoCache, and every write is a form-encoded POST.
 */
package com.app.bimo.module_mine.api

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.library_common.model.bean.LoginBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_mine.model.bean.AccountBean
import com.app.bimo.module_mine.model.bean.ChargeRecordBean
import com.app.bimo.module_mine.model.bean.ConsumeRecordBean
import com.app.bimo.module_mine.model.bean.LaudBean
import com.app.bimo.module_mine.model.bean.PageBean
import com.app.bimo.module_mine.model.bean.UserLikeBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MineService {
    /** 我的评论（各书），新的在前 */
    @ResponseNoCache
    @GET("mine/comments")
    suspend fun myComments(@Query("page") page: Int, @Query("size") size: Int): BaseResponse<PageBean<CommentBean>>

    /** 点赞 / 取消点赞，status 1 = 已点赞 */
    @FormUrlEncoded
    @POST("comment/like")
    suspend fun likeComment(@Field("commentId") commentId: String): BaseResponse<LaudBean>

    /**
     * Only success or failure matters here; the body declares no payload type.
     */
    @FormUrlEncoded
    @POST("comment/delete")
    suspend fun deleteComment(@Field("commentId") commentId: String): BaseResponse<Any?>

    /**
     * FieldMap sends each map entry as a form field, so callers choose the keys; the same holds
     * for login and bindMobile.
     */
    @FormUrlEncoded
    @POST("user/verifyCode")
    suspend fun getVerifyCode(@FieldMap map: Map<String, String>): BaseResponse<Any?>

    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(@FieldMap map: Map<String, String>): BaseResponse<LoginBean>

    @FormUrlEncoded
    @POST("user/bindMobile")
    suspend fun bindMobile(@FieldMap map: Map<String, String>): BaseResponse<Any?>

    @ResponseNoCache
    @GET("mine/account")
    suspend fun account(): BaseResponse<AccountBean>

    @ResponseNoCache
    @GET("mine/chargeRecords")
    suspend fun chargeRecords(): BaseResponse<List<ChargeRecordBean>>

    @ResponseNoCache
    @GET("mine/consumeRecords")
    suspend fun consumeRecords(): BaseResponse<List<ConsumeRecordBean>>

    /**
     * GET and POST share the mine/like path: this call reads the saved choices, and saveLike below
     * writes them.
     */
    @ResponseNoCache
    @GET("mine/like")
    suspend fun likes(): BaseResponse<List<UserLikeBean>>

    /**
     * categoryIds travels as a single string field, so a caller with several ids must join them
     * before the call.
     */
    @FormUrlEncoded
    @POST("mine/like")
    suspend fun saveLike(@Field("channel") channel: Int, @Field("categoryIds") categoryIds: String): BaseResponse<Any?>

    @ResponseNoCache
    @GET("mine/footprint")
    suspend fun footprint(): BaseResponse<List<NovelBean>>
}
