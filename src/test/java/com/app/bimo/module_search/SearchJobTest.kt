/*
 * Opens BookSearchActivity through its ARouter route and checks the hot list, paged results with
 * the key highlighted, search history, and the empty and error states. Each test builds the
 * activity from the intent ARouter started, types into etKey and taps tvSearch. Answers arrive on
 * other threads, so every check waits with rule.waitFor. The fixed id lists come from the server's
 * seed data.
 */
package com.app.bimo.module_search

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiError
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_search.ui.activity.BookSearchActivity
import com.app.bimo.module_search.ui.fragment.RelatedBookFragment
import com.app.bimo.testing.AppRule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search, from the page the bookstore's search button opens, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    @get:Rule
    val rule = AppRule()

    private fun open(): BookSearchActivity {
        ARouter.getInstance().build("/search/BookSearchActivity").navigation()
        // ARouter only starts the intent; Robolectric records it, and buildActivity turns it into
        // a running activity.
        return Robolectric.buildActivity(BookSearchActivity::class.java, shadowOf(rule.app).nextStartedActivity).setup().get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.ids() = (adapter as BaseQuickAdapter<NovelBean, *>).data.map { it.novelid }

    private val BookSearchActivity.result get() = supportFragmentManager.findFragmentById(R.id.fl_result) as RelatedBookFragment

    /** Types a key and taps search once the result list has settled (no refresh animation running), as a user would. */
    private fun BookSearchActivity.search(key: String) {
        // Before the first search there is no result fragment, so there is nothing to wait for.
        supportFragmentManager.findFragmentById(R.id.fl_result)?.let { rule.waitFor { result.ui.refresh.state == RefreshState.None } }
        ui.etKey.setText(key)
        ui.tvSearch.performClick()
    }

    @Test
    fun searchPagesHighlightsTheKeyAndKeepsHistory() {
        val a = open()
        rule.waitFor { a.ui.rvHot.ids().size == 6 }
        assertEquals(listOf("n2001", "n1002", "n2003", "n1004", "n1001", "n2002"), a.ui.rvHot.ids())
        a.search("的")
        // The single-character key matches four books on the first page.
        rule.waitFor { a.result.ui.rvResultList.ids().size == 4 }
        val list = a.result.ui.rvResultList
        assertEquals(listOf("n1002", "n2002", "n2004", "n2005"), list.ids())
        val name = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text as Spanned
        // Exactly one colour span in the first book's name, and it starts at index 3, where the
        // key stands.
        assertEquals(3, name.getSpanStart(name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()))
        // autoLoadMore returns false until the layout can start a load, so it is retried inside
        // waitFor. Page 2 adds one book (5 in all); page 3 is still requested but adds none, as
        // the page list 1, 2, 3 shows.
        rule.waitFor { a.result.ui.refresh.autoLoadMore() }
        rule.waitFor { list.ids().size == 5 }
        rule.waitFor { a.result.ui.refresh.autoLoadMore() }
        rule.waitFor { rule.server.calls("/search/novel").size == 3 }
        assertEquals(listOf("1", "2", "3"), rule.server.calls("/search/novel").map { it["page"] })
        assertEquals(5, list.ids().size)

        // A second search refills the same result list.
        a.search("星港")
        rule.waitFor { list.ids() == listOf("n1001") }
        // A new activity sees both keys in the history, newest first, and a hot list now led by
        // n1002 and n1001.
        val b = open()
        rule.waitFor { b.ui.rvHot.ids().take(2) == listOf("n1002", "n1001") }
        assertEquals(listOf("星港", "的"), b.vm.historyLive.value!!.map { it.keyword })
        // History item 1 is the older key; clicking it fills etKey and searches again.
        b.ui.rvHistory.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        rule.waitFor { b.result.ui.rvResultList.ids().size == 4 }
        assertEquals("的", b.ui.etKey.text.toString())
    }

    @Test
    fun emptyResultThenFailedSearchAndRetry() {
        val a = open()
        a.search("无此书")
        // Lazy because the result fragment exists only after the first search. Child 1 of its root
        // is the status page, whose child 1 is the message and child 2 the retry button.
        val page by lazy { (a.result.requireView() as ViewGroup).getChildAt(1) as ViewGroup }
        rule.waitFor { (page.getChildAt(1) as TextView).text == "没有找到“无此书”相关的书" && page.visibility == View.VISIBLE }
        // For an empty result the retry button stays hidden.
        assertEquals(View.GONE, page.getChildAt(2).visibility)

        // Every search now fails with this message; reset restores the seeded handler before the
        // retry click.
        rule.server.get("/search/novel") { throw ApiError(500, "搜索服务繁忙") }
        a.search("星港")
        rule.waitFor { (page.getChildAt(1) as TextView).text == "搜索服务繁忙" && page.getChildAt(2).visibility == View.VISIBLE }
        rule.server.reset()
        page.getChildAt(2).performClick()
        // A successful retry fills the list and hides the status page.
        rule.waitFor { a.result.ui.rvResultList.ids() == listOf("n1001") && page.visibility == View.GONE }
    }
}
