/*
 * Thin wrappers over the novel and chapter DAOs; everything except clearAll and getNovelById is
 * suspend and needs a coroutine.
 */
package com.app.bimo.library_common.helper

import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.library_common.model.bean.NovelBean
import kotlinx.coroutines.runBlocking

/** 本地书籍与章节（novel / chapter 表） */
object NovelHelper {
    /** 切换用户时清空本地书籍与章节 */
    fun clearAll() {
        AppDatabase.db.novelDao.deleteAll()
        // runBlocking holds the calling thread until the suspend chapter clear ends, so both
        // tables are empty when clearAll returns.
        runBlocking { AppDatabase.db.chapterDao.clearAll() }
    }

    fun getNovelById(novelId: String): NovelBean? = AppDatabase.db.novelDao.getNovel(novelId)

    suspend fun getChapterByIndex(index: Int, novelId: String): ChapterBean? = AppDatabase.db.chapterDao.getChapter(novelId, index)

    suspend fun saveBook(novel: NovelBean) {
        AppDatabase.db.novelDao.insert(novel)
    }

    /** 标记章节已读 */
    suspend fun updateChapterRead(chapterId: String) = AppDatabase.db.chapterDao.updateRead(chapterId, 1)
}
