/*
 * Gets chapters for the reader, buying locked ones with book coins and loading chapter text. A
 * purchase updates the caller's chapter object and the chapter table together. Text comes from the
 * local cache first and from the network only when the cache is empty.
 */
package com.app.bimo.library_common.repository

import com.app.bimo.library_common.api.NovelService
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.library_common.model.bean.ContentBean

object NovelRepository {
    /**
     * Created on first use, so the Retrofit service is not built until a call needs it.
     */
    private val api by lazy { RetrofitHelper.create(NovelService::class.java) }

    /** 用书币购买章节；成功后解锁信息写回传入的章节与 chapter 表，并返回服务端的章节 */
    suspend fun buyChapter(chapter: ChapterBean, isCurrent: Boolean, referer: Int, relaid: String?): ChapterBean {
        // A null novelid or relaid is sent as an empty string, and isCurrent is sent as 1 or 0.
        val bought = api.buyChapter(chapter.novelid ?: "", chapter.chapterid, if (isCurrent) 1 else 0, referer, relaid ?: "").data()
        // Copying the unlock fields onto the caller's chapter lets an open reader see the purchase
        // without reloading the chapter.
        chapter.path = bought.path
        chapter.ossPath = bought.ossPath
        chapter.canRead = bought.canRead
        chapter.showLock = bought.showLock
        chapter.chapterUpdateTime = bought.chapterUpdateTime
        chapter.pathKeyId = bought.pathKeyId
        // The unlock is saved to the table too, so it survives a restart. A null path or ossPath
        // is stored as an empty string, and a null pathKeyId as -1.
        AppDatabase.db.chapterDao.saveChapterUnlock(
            bought.chapterid, bought.path ?: "", bought.ossPath ?: "", bought.canRead, bought.showLock,
            bought.chapterUpdateTime, bought.pathKeyId ?: -1
        )
        return bought
    }

    /**
     * 章节正文：先读本地缓存，否则从章节路径解出的地址下载并缓存。
     * 不可阅读（未解锁）的章节返回空正文，由阅读页显示购买 / 登录页。
     */
    suspend fun getContentByChapter(chapter: ChapterBean, isCurrent: Boolean, referer: Int, relaid: String?): ContentBean {
        // Books with novelFrom 1 skip the lock check. A locked chapter returns empty text with no
        // network call, and ChapterHelper then builds a buy or login page for it.
        if (chapter.novelFrom != 1 && !chapter.canRead()) return ContentBean(chapter, "")
        chapter.getContent()?.let { return ContentBean(chapter, it) }
        // Only reached when the cache returned null. Saving right after the download means the
        // next call for this chapter is served locally.
        val content = api.getContent(chapter.getContentPath()).data()
        chapter.saveContent(content)
        return ContentBean(chapter, content)
    }
}
