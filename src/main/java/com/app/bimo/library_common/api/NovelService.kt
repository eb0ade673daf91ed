/*
 * Declares the Retrofit calls for novel content: buying a chapter, fetching chapter text, rank
 * categories and lists, shop recommendations, paged search and hot searches. Every call is a
 * suspend function that returns the BaseResponse wrapper, so callers run it in a coroutine and
 * unwrap the payload themselves. buyChapter posts form fields and the others send query
 * parameters. getContent is the exception: its whole address comes from the caller through @Url
 * rather than a relative path.
 */
package com.app.bimo.library_common.api

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.model.bean.PageBean
import com.app.bimo.library_common.model.bean.RankIndexBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface NovelService {
    /** 用书币购买章节，返回解锁后的章节（含 path） */
    @FormUrlEncoded
    @POST("novel/buyChapter")
    suspend fun buyChapter(
        @Field("novelid") novelid: String,
        @Field("chapterid") chapterid: String,
        @Field("isCurrent") isCurrent: Int,
        @Field("referer") referer: Int,
        @Field("relaid") relaid: String
    ): BaseResponse<ChapterBean>

    /** 章节正文，url 为 ChapterBean.getContentPath() 解出的地址；正文另有文件缓存 */
    @ResponseNoCache
    @GET
    suspend fun getContent(@Url url: String): BaseResponse<String>

    /**
     * The channel value is sent unchanged as a query parameter, and no range is checked here.
     */
    @GET("rank/index")
    suspend fun getRankIndex(@Query("channel") channel: Int): BaseResponse<List<RankIndexBean>>

    /**
     * Here type is a String, while getRecommend takes an Int type, so the two values are not
     * interchangeable.
     */
    @GET("rank/list")
    suspend fun getRankList(@Query("type") type: String, @Query("channel") channel: Int): BaseResponse<List<NovelBean>>

    /** 书城推荐（type 1 推荐 2 男生 3 女生），不含已在书架的书 */
    @ResponseNoCache
    @GET("shop/recommend")
    suspend fun getRecommend(@Query("type") type: Int): BaseResponse<List<NovelBean>>

    /** 按书名、作者搜索（page 从 1 起） */
    @GET("search/novel")
    suspend fun search(@Query("key") key: String, @Query("page") page: Int, @Query("size") size: Int): BaseResponse<PageBean<NovelBean>>

    /**
     * Takes no arguments and returns a plain list, so hot searches have no paging.
     */
    @GET("search/hot")
    suspend fun getHotSearch(): BaseResponse<List<NovelBean>>
}
