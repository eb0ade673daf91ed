/*
 * Holds the bookshelf list, select mode and selected ids for both the bookshelf page and the home
 * screen. load() shows the local books first and then replaces them with the server shelf. select,
 * toggle and complete move through select mode, and delete() removes the chosen books before
 * select mode ends.
 */
package com.app.bimo.bookshelf.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.bimo.bookshelf.repository.BookShelfRepository
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.model.bean.NovelBean

/** 书架页与首页共用（首页的删除按钮、返回键） */
class BookShelfViewModel(app: Application) : BaseViewModel(app) {
    val books = MutableLiveData<List<NovelBean>>()

    /** 选择（删除）模式 */
    val isSelectLive = MutableLiveData(false)

    /** 选中的书的 novelid */
    val selected = MutableLiveData<Set<String>>(emptySet())

    /** 先显示本地书架，再以服务端书架为准 */
    fun load() {
        execute {
            // If shelf() fails, the local list stays on screen and an error toast follows.
            books.postValue(BookShelfRepository.localShelf())
            BookShelfRepository.shelf()
        }.onSuccess {
            books.value = it
        }.onError {
            getApplication<Application>().toastOnUi(onError(it))
        }.start()
    }

    /** 长按：进入选择模式并选中这本书 */
    fun select(novelid: String) {
        isSelectLive.value = true
        // A long press replaces any earlier selection with this one book.
        selected.value = setOf(novelid)
    }

    fun toggle(novelid: String) {
        val set = selected.value.orEmpty()
        // For example, with {a, b}: toggling b gives {a}, and toggling c gives {a, b, c}. An empty
        // set leaves select mode on.
        selected.value = if (novelid in set) set - novelid else set + novelid
    }

    /** 退出选择模式 */
    fun complete() {
        isSelectLive.value = false
        selected.value = emptySet()
    }

    /** 删除选中的书（服务端与本地） */
    fun delete() {
        val ids = selected.value.orEmpty()
        if (ids.isEmpty()) return
        execute {
            BookShelfRepository.remove(ids)
        }.onSuccess {
            // The list is trimmed locally instead of being reloaded from the server.
            books.value = books.value.orEmpty().filter { it.novelid !in ids }
            complete()
        }.onError {
            getApplication<Application>().toastOnUi(onError(it))
        }.start()
    }
}
