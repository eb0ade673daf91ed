/*
 * Pages through the user's comments ten at a time into commentLiveData and runs like and delete
 * requests. refreshMyComment goes back to page 1, loadMoreMyComment moves to the next page, and
 * both then run the common load.
 */
package com.app.bimo.module_mine.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.http.Resource
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.module_mine.api.MineService
import com.app.bimo.module_mine.model.bean.LaudBean

class MyCommentViewModel(application: Application) : BaseViewModel(application) {
    private val api by lazy { RetrofitHelper.create(MineService::class.java) }
    var page = 1
    val commentLiveData = MutableLiveData<Resource<List<CommentBean>>>()
    val deleteData = MutableLiveData<Boolean>()

    fun refreshMyComment() {
        page = 1
        loadMyComment()
    }

    fun loadMoreMyComment() {
        page++
        loadMyComment()
    }

    /** 第一页为空时为 EMPTY；之后的空页为 SUCCESS（列表到底） */
    private fun loadMyComment() {
        // The page is captured when the request starts, so the result is judged by the page it
        // asked for even if page changes meanwhile. For example, an empty page 3 gives SUCCESS
        // with an empty list.
        val p = page
        execute { api.myComments(p, 10).data().list }
            .onSuccess { commentLiveData.value = if (p == 1 && it.isEmpty()) Resource.empty(null) else Resource.success(it) }
            .onError { commentLiveData.value = Resource.error(msg = onError(it)) }
            .start()
    }

    /** 每次点击一个新的 LiveData，结果只回到点击的那一条 */
    fun likeComment(commentId: String): LiveData<LaudBean> = MutableLiveData<LaudBean>().also { data ->
        execute { api.likeComment(commentId).data() }
            .onSuccess { data.value = it }
            .onError { getApplication<Application>().toastOnUi(onError(it)) }
            .start()
    }

    /**
     * Posts true on success, or false after the toast on failure, so the page gets an answer
     * either way and can close its confirm dialog.
     */
    fun deleteComment(commentId: String) {
        execute { api.deleteComment(commentId).data() }
            .onSuccess { deleteData.value = true }
            .onError {
                getApplication<Application>().toastOnUi(onError(it))
                deleteData.value = false
            }
            .start()
    }
}
