package com.app.bimo.module_read.repository

import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.library_common.model.bean.NovelBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ReadService {
    @GET("novel/detail")
    suspend fun detail(@Query("novelid") novelid: String): BaseResponse<NovelBean>

    @GET("novel/chapters")
    suspend fun chapters(@Query("novelid") novelid: String): BaseResponse<ChaptersBean>

    @FormUrlEncoded
    @POST("bookshelf/add")
    suspend fun addBookshelf(@Field("novelid") novelid: String): BaseResponse<Any?>
}

class ChaptersBean(val list: List<ChapterBean> = emptyList())

object ReadRepository {
    private val api by lazy { RetrofitHelper.create(ReadService::class.java) }

    /** 书籍信息带上本地的阅读进度，存入本地 */
    suspend fun novel(novelId: String): NovelBean {
        val novel = api.detail(novelId).data()
        NovelHelper.getNovelById(novelId)?.let {
            novel.lastChapterid = it.lastChapterid
            novel.lastChapterTitle = it.lastChapterTitle
            novel.pageIndex = it.pageIndex
            novel.lastReadTime = it.lastReadTime
        }
        NovelHelper.saveBook(novel)
        return novel
    }

    /** 章节目录，存入本地 chapter 表 */
    suspend fun chapters(novelId: String): List<ChapterBean> =
        api.chapters(novelId).data().list.also { AppDatabase.db.chapterDao.saveChapters(it) }

    suspend fun addBookshelf(novel: NovelBean) {
        api.addBookshelf(novel.novelid).data()
        novel.inBookshelf = 1
        NovelHelper.saveBook(novel)
    }
}
