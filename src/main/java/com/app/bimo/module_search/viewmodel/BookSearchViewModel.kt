/*
 * Holds the state shared by the search page and its result page: the current key, the page counter
 * and three live lists. search stores a new key, records it in the history table, reloads history
 * and posts the key on the event bus. refreshSearchResult and loadMoreSearchResult then both run
 * loadSearchResult against the current page.
 */
package com.app.bimo.module_search.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.helper.http.Resource
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.model.bean.SearchHistoryBean
import com.app.bimo.library_common.repository.ShopRepository
import com.jeremyliao.liveeventbus.LiveEventBus

/** 搜索页与结果页（RelatedBookFragment）共用 */
class BookSearchViewModel(app: Application) : BaseViewModel(app) {
    var key = ""

    /** 结果页码，从 1 起；加载失败时由结果页退回 */
    var page = 1

    /** 每页的结果：第 1 页无结果为 EMPTY，之后的页无结果为空的 SUCCESS（没有更多） */
    val searchNovelListLive = MutableLiveData<Resource<List<NovelBean>>>()

    val hotLive = MutableLiveData<List<NovelBean>>()

    val historyLive = MutableLiveData<List<SearchHistoryBean>>()

    private val dao get() = AppDatabase.db.searchDao

    fun refreshSearchResult() {
        page = 1
        loadSearchResult()
    }

    fun loadMoreSearchResult() {
        page++
        loadSearchResult()
    }

    private fun loadSearchResult() {
        // The page is copied before the request so each callback judges the page it asked for: if
        // page moves from 1 to 2 mid-flight, the first request still counts as page 1.
        val p = page
        execute {
            ShopRepository.search(key, p, PAGE_SIZE)
        }.onStart {
            // Only a first-page load posts the loading state, so loading further pages leaves the
            // shown list in place.
            if (p == 1) searchNovelListLive.value = Resource.load(null)
        }.onError {
            searchNovelListLive.value = Resource.error(null, onError(it))
        }.onSuccess {
            searchNovelListLive.value = if (it.isEmpty() && p == 1) Resource.empty("没有找到“$key”相关的书") else Resource.success(it)
        }.start()
    }

    fun loadHot() {
        execute { ShopRepository.getHotSearch() }.onSuccess { hotLive.value = it }.start()
    }

    fun loadHistory() {
        historyLive.value = dao.list(10)
    }

    /** 新的搜索词：记入历史，通知结果页重新搜索 */
    fun search(newKey: String) {
        // The key is set before the bus post, so a listener that reads key gets the new term.
        key = newKey
        dao.insertMT(SearchHistoryBean(newKey, System.currentTimeMillis()))
        loadHistory()
        LiveEventBus.get<String>("search_key_changed").post(newKey)
    }

    companion object {
        const val PAGE_SIZE = 4
    }
}
