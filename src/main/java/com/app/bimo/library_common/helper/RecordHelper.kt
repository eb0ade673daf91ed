/*
 * All state lives in this one object. The @Synchronized methods share its lock, so saves and
 * chapter additions from different threads do not interleave.
 */
package com.app.bimo.library_common.helper

import android.os.SystemClock
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.RecordBean

/**
 * 阅读时长：init 开始一段阅读并计时，timeStop 停止计时，cacheRecord 把本段已读时长与章节写入 record 表（status 0 待上传）。
 * active 表示阅读页在前台（后台朗读时页面不活跃但仍计时）。
 */
object RecordHelper {
    private var record: RecordBean? = null
    private val chapterIds = linkedSetOf<String>()
    private var startAt = 0L
    private var active = false

    @Synchronized
    fun init(novelId: String, chapterId: String?) {
        // If the previous session's timer is running, it is saved and stopped before its record is
        // replaced.
        fold()
        record = RecordBean(novelid = novelId, createTime = System.currentTimeMillis())
        chapterIds.clear()
        chapterId?.takeIf { it.isNotEmpty() }?.let { chapterIds.add(it) }
        startAt = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun addChapterId(chapterId: String) {
        if (chapterId.isNotEmpty()) chapterIds.add(chapterId)
    }

    fun isActive(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    /** 保存当前时长（计时继续） */
    @Synchronized
    fun cacheRecord() {
        val item = record ?: return
        if (startAt > 0) {
            val now = SystemClock.elapsedRealtime()
            item.readTime += (now - startAt) / 1000
            // Only whole seconds are added and the leftover is kept. Example: startAt 10,000 and
            // now 72,500 adds 62 s and moves startAt to 72,000.
            startAt = now - (now - startAt) % 1000
        }
        if (item.readTime <= 0) return
        item.chapterIds = chapterIds.joinToString(",")
        // The returned id is kept on the record, so later saves in this session carry the same id.
        item.id = AppDatabase.db.recordDao.insertMT(item)
    }

    /** 停止计时并保存 */
    @Synchronized
    fun timeStop() {
        cacheRecord()
        startAt = 0
    }

    private fun fold() {
        if (startAt > 0) timeStop()
    }
}
