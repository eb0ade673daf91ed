/*
 * Exercises the Room database through real DAOs and helpers against the test server. The first
 * test covers the chapter download queue, unlocking a chapter by purchase (including a failed
 * purchase), and marking a chapter read. The second traces reading time from RecordHelper's timer
 * into a record row, through DataUploadHelper's upload, and down to the rows left behind. The
 * third builds a database in the version-6 shape by hand and opens it with MIGRATION_6_7.
 */
package com.app.bimo.library_common.model

import androidx.room.Room
import com.app.bimo.library_common.helper.DataUploadHelper
import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.helper.RecordHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.ApiException
import com.app.bimo.library_common.model.bean.ConfigBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.model.bean.RecordBean
import com.app.bimo.library_common.repository.NovelRepository
import com.app.bimo.testing.AppRule
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

/** Chapters and records in the database. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @get:Rule
    val rule = AppRule()
    /**
     * A getter rather than a stored value, so every use reads AppDatabase.db after AppRule has set
     * it up.
     */
    private val dao get() = AppDatabase.db.chapterDao

    @Test
    fun downloadQueueUnlockAndReadMarks() = runBlocking {
        rule.loadConfig()
        UserHelper.register()
        dao.saveChapters(rule.chapters("n1001") + rule.chapters("n1003"))
        dao.setDownChapters("n1001", 1000)
        dao.setDownChapters("n1003", 2000)
        // The queue lists n1003's chapters, marked with 2000, before n1001's, marked with 1000. It
        // leaves out n1001c04 onward, which the purchases below show are not yet readable.
        assertEquals(listOf("n1003c01", "n1003c02", "n1003c03", "n1003c04", "n1001c01", "n1001c02", "n1001c03"),
            dao.getDownChapters().map { it.chapterid })

        // Buying n1001c04 makes it readable (canRead 1), clears its lock and gives it a content
        // path. The user is left with 10 coins. Buying n1001c05 then fails with code 406301 and
        // leaves that chapter unreadable.
        NovelRepository.buyChapter(dao.getChapter("n1001c04")!!, true, -1, null)
        val unlocked = dao.getChapter("n1001c04")!!
        assertEquals(listOf(1, 0), listOf(unlocked.canRead, unlocked.showLock))
        assertTrue(unlocked.getContentPath().endsWith("chapterid=n1001c04"))
        assertEquals(10, rule.server.store.userOf(UserHelper.token).coins)
        val e = runCatching { NovelRepository.buyChapter(dao.getChapter("n1001c05")!!, true, -1, null) }.exceptionOrNull()
        assertEquals(406301, (e as ApiException).code)
        assertFalse(dao.getChapter("n1001c05")!!.canRead())

        NovelHelper.updateChapterRead("n1001c02")
        // Only the chapter passed is marked: n1001c01 keeps hadRead 0.
        assertEquals(listOf(0, 1), dao.getChapters("n1001").take(2).map { it.hadRead })
    }

    @Test
    fun readingTimeIsRecordedUploadedAndCleaned() = runBlocking {
        UserHelper.register()
        val records = AppDatabase.db.recordDao
        NovelHelper.saveBook(NovelBean(novelid = "web1", novelFrom = 1))
        // The n1002 row is already status 1 with an old createTime. The web1 row belongs to a book
        // saved with novelFrom 1.
        records.insert(RecordBean(novelid = "n1002", readTime = 30, createTime = 1000, status = 1))
        records.insert(RecordBean(novelid = "web1", readTime = 30, createTime = System.currentTimeMillis()))
        RecordHelper.init("n1002", "n1002c01")
        // Trace: the timer starts at n1002c01, 65 s pass, n1002c02 is added and the timer stops.
        // The next 30 s are not counted, so cacheRecord stores 65 s for both chapters.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65))
        RecordHelper.addChapterId("n1002c02")
        RecordHelper.timeStop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        RecordHelper.cacheRecord()

        // Only the 65 s n1002 record reaches the server. Afterwards the old status-1 n1002 row is
        // gone, the new row is status 1, and the web1 row stays with status 2.
        DataUploadHelper.uploadRecords()
        val sent = rule.server.store.readRecords.single()
        assertEquals("n1002 n1002c01,n1002c02 65", "${sent.novelid} ${sent.chapterIds} ${sent.readTime}")
        val rows = AppDatabase.db.query("SELECT novelid || ':' || status || ':' || readTime FROM record ORDER BY id", null)
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        assertEquals(listOf("web1:2:30", "n1002:1:65"), rows)
    }

    @Test
    fun migratesVersion6To7() {
        val ctx = rule.app
        // Creates the current schema, then strips it to the version-6 shape: no config table, no
        // chaptersLastUpdateTime or pathKeyId column, and one chapter row. The version is then set
        // to 6.
        Room.databaseBuilder(ctx, AppDatabase::class.java, "m.db").build().apply { openHelper.writableDatabase; close() }
        ctx.openOrCreateDatabase("m.db", 0, null).use {
            it.execSQL("DROP TABLE config")
            it.execSQL("ALTER TABLE chapter DROP COLUMN chaptersLastUpdateTime")
            it.execSQL("ALTER TABLE chapter DROP COLUMN pathKeyId")
            it.execSQL("INSERT INTO chapter (novelFrom, `index`, bookCoin, canRead, hadRead, showLock, wordNum, chapterUpdateTime, chapterNumber, chapterTitle, chapterid, download) VALUES (0, 0, 0, 1, 1, 0, 0, 0, 1, 't', 'c1', 0)")
            it.version = 6
        }
        // Opening with MIGRATION_6_7 must keep the row's hadRead, add pathKeyId as null, and bring
        // back a config table whose first insert gets row id 1.
        val db = Room.databaseBuilder(ctx, AppDatabase::class.java, "m.db").addMigrations(AppDatabase.SingletonHolder.MIGRATION_6_7)
            .allowMainThreadQueries().build()
        val c = runBlocking { db.chapterDao.getChapter("c1")!! }
        assertEquals(1, c.hadRead)
        assertNull(c.pathKeyId)
        assertEquals(1L, db.configDao.insertMT(ConfigBean(key = "k", value = "v")))
        db.close()
    }
}
