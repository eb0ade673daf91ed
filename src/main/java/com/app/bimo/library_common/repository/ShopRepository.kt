/*
 * Fetches catalogue data for the book store: rank lists, recommendations, search results and hot
 * searches. Each call unwraps the response with data() and returns it directly, with no caching.
 */
package com.app.bimo.library_common.repository

import com.app.bimo.library_common.api.NovelService
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.model.bean.RankIndexBean

object ShopRepository {
    /**
     * Created on first use.
     */
    private val api by lazy { RetrofitHelper.create(NovelService::class.java) }

    /** 排行榜分类（channel 1 男生 2 女生） */
    suspend fun getRankIndex(channel: Int): List<RankIndexBean> = api.getRankIndex(channel).data()

    /** 某一排行榜的书籍 */
    suspend fun getRankList(type: String, channel: Int): List<NovelBean> = api.getRankList(type, channel).data()

    suspend fun getRecommend(type: Int): List<NovelBean> = api.getRecommend(type).data()

    /**
     * Returns only the list of the page wrapper and drops the rest of it.
     */
    suspend fun search(key: String, page: Int, size: Int): List<NovelBean> = api.search(key, page, size).data().list

    suspend fun getHotSearch(): List<NovelBean> = api.getHotSearch().data()
}
