/*
 * Lists a novel's comments ten per page in a SmartRefreshLayout and lets the user publish a new
 * comment with a rating. page holds the last page that loaded successfully, so refresh asks for
 * page 1 and load-more for page + 1. A REFRESH_BOOK_COMMENT event reloads the list. A successful
 * publish reloads the list and posts events that other screens use to refresh their comment and
 * novel data.
 */
package com.app.bimo.module_detail.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.coroutine.Coroutine
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.module_detail.R
import com.app.bimo.module_detail.adapter.CommentAdapter
import com.app.bimo.module_detail.api.DetailService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** 书评列表（分页）；带 BundleShowDialog 时直接打开发布框（内容与评分） */
@Route(path = "/read/bookComment")
class BookCommentActivity : AppCompatActivity() {
    private val api by lazy { RetrofitHelper.create(DetailService::class.java) }
    private val adapter = CommentAdapter()
    private val srl by lazy { findViewById<SmartRefreshLayout>(R.id.srl)!! }
    /**
     * The getter reads the extra on each access; a missing NovelId gives an empty string.
     */
    private val novelId get() = intent.getStringExtra("NovelId") ?: ""
    /**
     * Advanced only on success, so a failed load-more retries the same page.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_comment)
        findViewById<RecyclerView>(R.id.rv)!!.adapter = adapter
        findViewById<android.view.View>(R.id.tv_publish)!!.setOnClickListener { showPublish() }
        srl.setOnRefreshListener { load(1) }
        srl.setOnLoadMoreListener { load(page + 1) }
        LiveEventBus.get<Int>("REFRESH_BOOK_COMMENT").observe(this) { load(1) }
        load(1)
        if (intent.hasExtra("BundleShowDialog")) showPublish()
    }

    private fun load(p: Int) {
        Coroutine.async(lifecycleScope) { api.comments(novelId, p, 10).data() }.onSuccess {
            page = p
            // Page 1 replaces the list and later pages are appended.
            if (p == 1) adapter.setList(it.list) else adapter.addData(it.list)
            srl.finishRefresh()
            srl.finishLoadMore()
            // For example, with total 25, pages 1 to 3 leave 25 items in the adapter, so load-more
            // is turned off.
            srl.setNoMoreData(adapter.data.size >= it.total)
        }.onError {
            // Passing false marks the refresh and load-more as failed in the layout.
            srl.finishRefresh(false)
            srl.finishLoadMore(false)
            toastOnUi(it.message)
        }.start()
    }

    private fun showPublish() {
        // A user who is not a real user is sent to bind a mobile number instead of publishing.
        if (!UserHelper.isRealUser()) return UserHelper.skipBindMobile()
        val view = layoutInflater.inflate(R.layout.dialog_publish_comment, null)
        AlertDialog.Builder(this).setView(view).setNegativeButton("取消", null).setPositiveButton("发布") { _, _ ->
            val content = view.findViewById<EditText>(R.id.et_comment)!!.text.toString().trim()
            // Whitespace-only input counts as empty because of trim.
            if (content.isEmpty()) return@setPositiveButton toastOnUi("请输入评论内容")
            // The rating is truncated, then doubled; for example, 3.5 stars becomes 3 and is sent
            // as 6.
            val score = view.findViewById<RatingBar>(R.id.rating_bar)!!.rating.toInt() * 2
            Coroutine.async(lifecycleScope) { api.publish(novelId, content, score).data() }.onSuccess {
                toastOnUi("发布成功")
                load(1)
                // Tells the detail screen to reload its comments and novel data.
                LiveEventBus.get<Int>("refresh_detail_comment").post(0)
                LiveEventBus.get<Int>("refresh_detail_novel").post(0)
            }.onError { toastOnUi(it.message) }.start()
        }.show()
    }
}
