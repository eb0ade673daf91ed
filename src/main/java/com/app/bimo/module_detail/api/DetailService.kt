/*
 * Retrofit endpoints for the book detail screen: book info, recommendations, the daily vote,
 * bookshelf add and remove, and comment list, publish, like, delete, detail and reply. All are
 * suspend functions returning BaseResponse, so callers invoke them from a coroutine. Form-encoded
 * POSTs send ids as form fields, and GETs send them as query parameters.
 */
package com.app.bimo.module_detail.api

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_detail.model.bean.CommentDetailBean
import com.app.bimo.module_detail.model.bean.LikeBean
import com.app.bimo.module_detail.model.bean.PageBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DetailService {
    @ResponseNoCache
    @GET("detail/info")
    suspend fun detail(@Query("novelid") novelId: String, @Query("isFromSearch") isFromSearch: Int): BaseResponse<NovelBean>

    /** change：第几次换一批 */
    @GET("detail/recommend")
    suspend fun recommend(@Query("novelid") novelId: String, @Query("change") change: Int): BaseResponse<List<NovelBean>>

    /** false：今日已投过本书 */
    @FormUrlEncoded
    @POST("detail/vote")
    suspend fun vote(@Field("novelid") novelId: String): BaseResponse<Boolean>

    /**
     * Both bookshelf calls return BaseResponse<Any?>, so callers can rely only on the response
     * status and not on a body.
     */
    @FormUrlEncoded
    @POST("bookshelf/add")
    suspend fun addBookshelf(@Field("novelid") novelId: String): BaseResponse<Any?>

    @FormUrlEncoded
    @POST("bookshelf/remove")
    suspend fun removeBookshelf(@Field("novelid") novelId: String): BaseResponse<Any?>

    /**
     * Returns one page of comments wrapped in PageBean; page and size are sent as query parameters
     * alongside novelid.
     */
    @ResponseNoCache
    @GET("comment/list")
    suspend fun comments(@Query("novelid") novelId: String, @Query("page") page: Int, @Query("size") size: Int): BaseResponse<PageBean<CommentBean>>

    /** score：0 不评分，1-10 */
    @FormUrlEncoded
    @POST("comment/publish")
    suspend fun publish(@Field("novelid") novelId: String, @Field("content") content: String, @Field("score") score: Int): BaseResponse<CommentBean>

    /** 书评或回复 */
    @FormUrlEncoded
    @POST("comment/like")
    suspend fun like(@Field("commentId") commentId: String): BaseResponse<LikeBean>

    @FormUrlEncoded
    @POST("comment/delete")
    suspend fun delete(@Field("commentId") commentId: String): BaseResponse<Any?>

    /**
     * Uses the same page and size paging as the comment list, keyed by commentId instead of
     * novelid.
     */
    @ResponseNoCache
    @GET("comment/detail")
    suspend fun commentDetail(@Query("commentId") commentId: String, @Query("page") page: Int, @Query("size") size: Int): BaseResponse<CommentDetailBean>

    /** commentId, replyId?, content, replyType（1 回复书评 2 回复它人回复） */
    @FormUrlEncoded
    @POST("comment/reply")
    suspend fun reply(@FieldMap params: Map<String, String>): BaseResponse<CommentBean>
}
