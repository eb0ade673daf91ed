/*
 * Loads and updates the book detail page. getData fetches the book, its first three reviews and a
 * batch of recommended books, and publishes them as a three-item list. Later refresh and change
 * calls patch those items in place through item(type). Each action runs through execute with
 * start, success and error callbacks, and failures become toasts or error resources. novelData
 * mirrors the head item's book and decides whether addBookshelf adds or removes.
 */
package com.app.bimo.module_detail.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.http.Resource
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_detail.api.DetailService
import com.app.bimo.module_detail.model.bean.DetailItem
import com.app.bimo.module_detail.model.bean.LikeBean

class DetailViewModel(application: Application) : BaseViewModel(application) {
    private val api by lazy { RetrofitHelper.create(DetailService::class.java) }
    val detailListData = MutableLiveData<Resource<List<DetailItem>>>()
    val novelData = MutableLiveData<NovelBean?>()
    val bookshelfData = MutableLiveData<Resource<Any?>>()
    val recommendTicketData = MutableLiveData<Boolean>()
    val deleteData = MutableLiveData<Boolean>()
    /**
     * Counts recommendation batches; getData resets it to 0, and only a successful changeBook
     * advances it.
     */
    private var change = 0

    /**
     * Returns null until a list has loaded, so a patch attempted before then does nothing.
     */
    private fun item(type: Int) = detailListData.value?.data?.firstOrNull { it.itemType == type }

    private fun toast(e: Throwable) = getApplication<Application>().toastOnUi(onError(e))

    /** 书籍、前 3 条书评与推荐书籍 */
    fun getData(novelId: String, isFromSearch: Int) {
        execute {
            change = 0
            // The three requests run in order; if any throws, the whole load goes to onError and
            // no partial list is published.
            listOf(
                DetailItem(DetailItem.HEAD, novel = api.detail(novelId, isFromSearch).data()),
                DetailItem(DetailItem.COMMENT, comments = api.comments(novelId, 1, 3).data()),
                DetailItem(DetailItem.RECOMMEND, books = api.recommend(novelId, 0).data())
            )
        }.onStart { detailListData.value = Resource.load(null) }.onSuccess {
            // Index 0 is always the HEAD item because of the listOf order above.
            novelData.value = it[0].novel
            detailListData.value = Resource.success(it)
        }.onError { detailListData.value = Resource.error(null, onError(it)) }.start()
    }

    fun refreshDetail(novelId: String, isFromSearch: Int, onSuccess: (() -> Unit)?) {
        execute { api.detail(novelId, isFromSearch).data() }.onSuccess { novel ->
            novelData.value = novel
            item(DetailItem.HEAD)?.novel = novel
            // Posts the same list again in a new success resource so observers redraw the patched
            // head item; this is skipped when no list is loaded.
            detailListData.value?.data?.let { detailListData.value = Resource.success(it) }
            onSuccess?.invoke()
        }.onError { toast(it) }.start()
    }

    fun refreshComment(novelId: String, onSuccess: (() -> Unit)?) {
        execute { api.comments(novelId, 1, 3).data() }.onSuccess {
            // Only the item is patched and detailListData is not posted again, so the onSuccess
            // callback is how the caller learns to redraw.
            item(DetailItem.COMMENT)?.comments = it
            onSuccess?.invoke()
        }.onError { toast(it) }.start()
    }

    /** 换一批 */
    fun changeBook(novelId: String): LiveData<Resource<List<NovelBean>>> = MutableLiveData<Resource<List<NovelBean>>>().also { data ->
        execute { api.recommend(novelId, change + 1).data() }.onSuccess {
            // Counting only after success means a failed change asks for the same batch again; for
            // example, after two changes the counter is 2 and the next call asks for batch 3.
            change++
            item(DetailItem.RECOMMEND)?.books = it
            data.value = Resource.success(it)
        }.onError { data.value = Resource.error(null, onError(it)) }.start()
    }

    /**
     * Each call returns a new LiveData, so every tap observes its own result; an error only shows
     * a toast and leaves that LiveData empty.
     */
    fun likeComment(commentId: String): LiveData<LikeBean> = MutableLiveData<LikeBean>().also { data ->
        execute { api.like(commentId).data() }.onSuccess { data.value = it }.onError { toast(it) }.start()
    }

    fun deleteComment(commentId: String) {
        execute { api.delete(commentId).data() }.onSuccess { deleteData.value = true }.onError {
            toast(it)
            deleteData.value = false
        }.start()
    }

    fun recommendTicket(novelId: String, callback: () -> Unit) {
        // onFinally runs the callback whether the vote succeeded or failed.
        execute { api.vote(novelId).data() }.onSuccess { recommendTicketData.value = it }.onError { toast(it) }
            .onFinally { callback() }.start()
    }

    /** 已在书架则移除，否则加入 */
    fun addBookshelf(novelId: String) {
        // Decided from novelData at call time: inBookshelf 1 removes, while any other value or no
        // book yet adds; novelData itself is not updated here.
        val remove = novelData.value?.inBookshelf == 1
        execute { (if (remove) api.removeBookshelf(novelId) else api.addBookshelf(novelId)).data() }
            .onStart { bookshelfData.value = Resource.load(null) }
            .onSuccess { bookshelfData.value = Resource.success(null) }.onError {
                toast(it)
                bookshelfData.value = Resource.error(null, onError(it))
            }.start()
    }
}
