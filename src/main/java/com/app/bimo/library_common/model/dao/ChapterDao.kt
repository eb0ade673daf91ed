/*
 * Room queries over the chapter table, looked up by novelid, chapterId or index. The download
 * column holds a state: 0 means not queued, 1 means downloaded, and any larger value means queued.
 * setDownChapters moves rows from 0 to the given time value, but only rows with a non-empty path,
 * so a chapter with an empty path is skipped until saveChapterUnlock writes one. getDownChapters
 * then returns queued rows with the largest mark first, in index order within a mark.
 * cleanDownChapter sets a row to 1 once it is done, and cleanDownloads and deleteAllDownload put
 * rows back to 0.
 */
package com.app.bimo.library_common.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.app.bimo.library_common.model.bean.ChapterBean

/**
 * Room generates the implementation. getNewDownChapters is the only query here that is not a
 * suspend function, so it runs on the caller's thread. getLastUpdateTime sorts ascending, so it
 * returns the earliest chaptersLastUpdateTime for the novel.
 */
@Dao
interface ChapterDao : BaseDao<ChapterBean> {

    /**
     * 获取书籍全部章节
     */
    @Query("SELECT * FROM chapter WHERE novelid = :novelid ORDER BY `index` ASC")
    suspend fun getChapters(novelid: String): List<ChapterBean>

    /**
     * 获取单个章节(根据chapterid&novelid)
     */
    @Query("SELECT * FROM chapter where novelid = :novelid AND `chapterId` = :chapterId LIMIT 1")
    suspend fun getChapter(novelid: String, chapterId: String): ChapterBean?

    /**
     * 获取单个章节(根据index&novelid)
     */
    @Query("SELECT * FROM chapter where novelid = :novelid AND `index` = :index LIMIT 1")
    suspend fun getChapter(novelid: String, index: Int): ChapterBean?

    /**
     * only chapterId
     */
    @Query("SELECT * FROM chapter WHERE `chapterId` = :chapterId LIMIT 1")
    suspend fun getChapter(chapterId: String): ChapterBean?

    /**
     * 获取章节更新时间
     */
    @Query("SELECT chaptersLastUpdateTime FROM chapter WHERE novelid = :novelid ORDER BY chaptersLastUpdateTime LIMIT 1 ")
    suspend fun getLastUpdateTime(novelid: String): Long

    /**
     * 获取下载队列中的章节
     */
    @Query("SELECT * FROM chapter WHERE download > 1 ORDER BY download DESC,`index` ASC ")
    suspend fun getDownChapters(): List<ChapterBean>

    /**
     * 获取小说的已下载章节数量
     */
    @Suppress("AndroidUnresolvedRoomSqlReference")
    @Query("SELECT COUNT(*) FROM chapter WHERE download == 1 AND novelId=:novelid")
    suspend fun getDownloadCount(novelid: String): Int

    /**
     * 设置章节已下载
     */
    @Query("UPDATE chapter set download = 1 WHERE novelid = :novelid AND chapterId = :chapterId")
    suspend fun cleanDownChapter(novelid: String, chapterId: String)

    /**
     * 获取小说待下载章节
     */
    @Query("SELECT * FROM chapter WHERE novelid = :novelid AND path != '' and download == 0")
    fun getNewDownChapters(novelid: String): List<ChapterBean>

    /**
     * 存储数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveChapters(entity: List<ChapterBean>): List<Long>

    /**
     * 清除小说章节
     */
    @Query("DELETE FROM chapter WHERE novelid = :novelid")
    suspend fun delByNovelId(novelid: String)

    /**
     * 解锁章节
     */
    @Query("UPDATE chapter SET path = :path, ossPath = :ossPath, canRead =:canRead, showLock =:showLock, chapterUpdateTime =:chapterUpdateTime, pathKeyId =:pathKeyId  WHERE chapterId = :chapterId ")
    suspend fun saveChapterUnlock(
        chapterId: String, path: String, ossPath: String,
        canRead: Int, showLock: Int, chapterUpdateTime: Int, pathKeyId: Long,
    )

    /**
     * 重置书籍下载状态
     */
    @Query("UPDATE chapter SET download = 0 WHERE novelId in (:novelIds) ")
    suspend fun cleanDownloads(novelIds: List<String>)


    /**
     * 标记书籍待下载章节
     */
    @Query("UPDATE chapter SET download = :time WHERE novelid = :novelid AND path != '' and download == 0 ")
    suspend fun setDownChapters(novelid: String, time: Long)

    /**
     * 重置下载
     */
    @Query("UPDATE chapter SET download = 0")
    suspend fun deleteAllDownload()

    /**
     * 清除全部
     */
    @Query("DELETE FROM chapter")
    suspend fun deleteAll()


    /**
     * Matches on chapterId alone, so if the same id appears under several novels, every one of
     * those rows is updated.
     */
    @Query("UPDATE chapter SET hadRead=:hadRead WHERE chapterId = :chapterId ")
    suspend fun updateRead(chapterId: String, hadRead: Int)

    /**
     * Runs the same statement as deleteAll, removing the chapters of every novel.
     */
    @Query("DELETE FROM chapter")
    suspend fun clearAll()
}
