package com.app.bimo.module_mine.api

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.module_mine.model.bean.LaudBean
import com.app.bimo.module_mine.model.bean.PageBean
import retrofit2.http.Field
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

    @FormUrlEncoded
    @POST("comment/delete")
    suspend fun deleteComment(@Field("commentId") commentId: String): BaseResponse<Any?>
}
