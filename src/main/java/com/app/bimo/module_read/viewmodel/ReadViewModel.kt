package com.app.bimo.module_read.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_read.helper.ReadHelper
import com.app.bimo.module_read.repository.ReadRepository
import com.blankj.utilcode.util.ToastUtils

class ReadViewModel(application: Application) : BaseViewModel(application) {
    var addReadNum = 0
    var novel: NovelBean? = null
    val novelLiveData = MutableLiveData<NovelBean?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String?>()
    val readConfigChange = MutableLiveData(false)
    /** 本次阅读中加入了书架 */
    var addBookShelf = false
    var isInitFinish = false

    /** 书籍与目录（loadChapters 为 false 且本地已有目录时用本地的）→ ReadHelper 从阅读进度或 chapterId 开始加载正文 */
    fun initData(novelId: String, chapterId: String?, loadChapters: Boolean, isPreload: Boolean, referer: Int, relaid: String?) {
        execute {
            val novel = ReadRepository.novel(novelId)
            val local = AppDatabase.db.chapterDao.getChapters(novelId)
            novel to if (loadChapters || local.isEmpty()) ReadRepository.chapters(novelId) else local
        }.onStart {
            if (isPreload) loadingLiveData.value = true
        }.onSuccess { (novel, chapters) ->
            this@ReadViewModel.novel = novel
            novelLiveData.value = novel
            ReadHelper.initNovel(novel, chapterId, referer, relaid)
            ReadHelper.initChapters(chapters)
            isInitFinish = true
        }.onError {
            errorLiveData.value = onError(it)
        }.onFinally {
            if (isPreload) loadingLiveData.value = false
        }.start()
    }

    fun addBookshelf(callback: () -> Unit) {
        val novel = novel ?: return callback()
        execute { ReadRepository.addBookshelf(novel) }.onSuccess {
            addBookShelf = true
            novelLiveData.value = novel
            callback()
        }.onError {
            ToastUtils.showShort(onError(it))
            callback()
        }.start()
    }

    /** 重新取目录（解锁状态可能变了）并重新加载当前章节 */
    fun refreshChapter() {
        val id = novel?.novelid ?: return
        execute { ReadRepository.chapters(id) }.onSuccess { ReadHelper.initChapters(it) }.start()
    }

    /** 离开阅读页时把本次解锁的章节写回本地目录 */
    fun updateChapterType() {
        val list = ReadHelper.unlockChapters.toList()
        if (list.isNotEmpty()) Coroutine.async { AppDatabase.db.chapterDao.saveChapters(list) }.start()
    }
}
