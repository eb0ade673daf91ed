/*
 * Backs the comment-detail screen. loadData fetches a comment with its first page of replies and
 * spreads it over several LiveData fields, and loadMore fetches later pages separately. Replying,
 * deleting and liking each report through their own LiveData. commentData is the field the reply
 * header binding observes, so posting a new comment there redraws that row.
 */
package com.app.bimo.module_detail.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.http.Resource
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.module_detail.api.DetailService
import com.app.bimo.module_detail.model.bean.CommentDetailBean
import com.app.bimo.module_detail.model.bean.LikeBean
import com.app.bimo.module_detail.model.bean.PageBean

class ReplyViewModel(application: Application) : BaseViewModel(application) {
    private val api by lazy { RetrofitHelper.create(DetailService::class.java) }
    val data = MutableLiveData<Resource<CommentDetailBean>>()
    val moreData = MutableLiveData<Resource<PageBean<CommentBean>>>()
    val commentData = MutableLiveData<CommentBean?>()
    val replyListData = MutableLiveData<PageBean<CommentBean>?>()
    val replyCommentData = MutableLiveData<CommentBean>()

    private fun toast(e: Throwable) = getApplication<Application>().toastOnUi(onError(e))

    /** 书评与第一页回复 */
    fun loadData(commentId: String) {
        execute { api.commentDetail(commentId, 1, PAGE_SIZE).data() }.onStart {
            data.value = Resource.load(null)
        }.onSuccess {
            // The comment and the reply list are posted before data's success, so observers of
            // data can read both fields already filled.
            commentData.value = it.comment
            replyListData.value = it.reply
            data.value = Resource.success(it)
        }.onError {
            data.value = Resource.error(null, onError(it))
        }.start()
    }

    fun loadMore(commentId: String, page: Int) {
        // A missing reply page becomes an empty PageBean, so moreData never carries a null page;
        // for example, page 2 asks for up to 10 replies.
        execute { api.commentDetail(commentId, page, PAGE_SIZE).data().reply ?: PageBean() }
            .onSuccess { moreData.value = Resource.success(it) }
            .onError { moreData.value = Resource.error(null, onError(it)) }.start()
    }

    fun replyComment(commentId: String, replyId: String?, content: String, replyType: Int) {
        val params = mutableMapOf("commentId" to commentId, "content" to content, "replyType" to replyType.toString())
        // replyId is sent only when present; for example, ("c1", null, "hi", 1) sends
        // commentId=c1, content=hi and replyType=1 with no replyId.
        replyId?.let { params["replyId"] = it }
        execute { api.reply(params).data() }.onSuccess { replyCommentData.value = it }.onError { toast(it) }.start()
    }

    fun deleteReply(replyId: String): LiveData<Boolean> = MutableLiveData<Boolean>().also { result ->
        execute { api.delete(replyId).data() }.onSuccess { result.value = true }.onError {
            toast(it)
            result.value = false
        }.start()
    }

    /**
     * Replies use the same like endpoint and result handling as comments.
     */
    fun likeReply(replyId: String): LiveData<LikeBean> = likeComment(replyId)

    fun likeComment(commentId: String): LiveData<LikeBean> = MutableLiveData<LikeBean>().also { result ->
        execute { api.like(commentId).data() }.onSuccess { result.value = it }.onError { toast(it) }.start()
    }

    companion object {
        /**
         * Page size used by both loadData and loadMore.
         */
        const val PAGE_SIZE = 10
    }
}
