/*
 * Keeps the bookshelf flag in the local novel table in line with the server. shelf() pulls the
 * server list, clears the flag on local books missing from it, and saves the server books with
 * their local reading progress kept. remove() deletes on the server first and clears the flag
 * locally only after that call returns. The service is built on first use.
 */
package com.app.bimo.bookshelf.repository

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.NovelBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface BookShelfService {
    @ResponseNoCache
    @GET("bookshelf/list")
    suspend fun list(): BaseResponse<List<NovelBean>>

    /** novelid：一本或以逗号分隔的多本 */
    @FormUrlEncoded
    @POST("bookshelf/remove")
    suspend fun remove(@Field("novelid") novelid: String): BaseResponse<Any?>
}

object BookShelfRepository {
    private val api by lazy { RetrofitHelper.create(BookShelfService::class.java) }

    /** 本地 novel 表里的书架 */
    fun localShelf(): List<NovelBean> = AppDatabase.db.novelDao.getBookshelf()

    /** 服务端的书架为准：书带上本地的阅读进度存入本地，不在其中的本地书移出书架 */
    suspend fun shelf(): List<NovelBean> {
        val list = api.list().data()
        val ids = list.map { it.novelid }.toSet()
        // For example, with server a, b and local shelf a, c: c is saved with inBookshelf 0, then
        // a and b are saved with 1.
        localShelf().filter { it.novelid !in ids }.forEach {
            it.inBookshelf = 0
            NovelHelper.saveBook(it)
        }
        // A book that has no local row is saved with the server's progress fields unchanged.
        list.forEach { novel ->
            NovelHelper.getNovelById(novel.novelid)?.let {
                novel.lastChapterid = it.lastChapterid
                novel.lastChapterTitle = it.lastChapterTitle
                novel.pageIndex = it.pageIndex
                novel.lastReadTime = it.lastReadTime
            }
            novel.inBookshelf = 1
            NovelHelper.saveBook(novel)
        }
        return list
    }

    /** 从服务端书架移除，再在本地移出书架 */
    suspend fun remove(ids: Collection<String>) {
        // Ids a and b go out as "a,b". If this call throws, no local row is changed.
        api.remove(ids.joinToString(",")).data()
        ids.forEach { id ->
            NovelHelper.getNovelById(id)?.let {
                it.inBookshelf = 0
                NovelHelper.saveBook(it)
            }
        }
    }
}
