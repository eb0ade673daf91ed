/*
 * Fills the server's comment list directly, opens MyCommentActivity and checks paging, the like
 * toggle, row routes, delete with a confirm dialog, and the empty and error states with retry.
 * Each test runs as a freshly registered user whose uuid is held in me. The other user's comment
 * is there to show that only the user's own comments are listed.
 */
package com.app.bimo.module_mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiError
import apiserver.DetailRoutes
import apiserver.MineRoutes
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.module_mine.ui.activity.MyCommentActivity
import com.app.bimo.module_mine.ui.adapter.MyCommentAdapter
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** My comments. */
@RunWith(RobolectricTestRunner::class)
class MyCommentActivityTest {
    @get:Rule
    val rule = AppRule()
    /**
     * A getter, so every read sees the store's current list, including changes made by server
     * calls.
     */
    private val comments get() = DetailRoutes.comments(rule.server.store)
    private lateinit var me: String

    @Before
    fun user() {
        runBlocking { UserHelper.register() }
        me = UserHelper.user!!.uuid
    }

    private fun add(uuid: String, id: String, novelid: String) {
        comments += DetailRoutes.Comment(id, novelid, uuid, "评论$id", 0, null, null)
    }

    private fun open() = Robolectric.buildActivity(MyCommentActivity::class.java).setup().get().also { RouteRecorder.postcards.clear() }

    /**
     * Comment ids in adapter order, which the tests expect newest first.
     */
    private fun MyCommentActivity.rows() = (ui.rvList.adapter as MyCommentAdapter).data.map { it.commentId }

    /**
     * Idles 600 ms first so clicks are spaced apart and rows are laid out; throws if the row or
     * view is missing.
     */
    private fun MyCommentActivity.row(i: Int, id: Int): View {
        rule.idle(600)
        return ui.rvList.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id)!!
    }

    private fun MyCommentActivity.likes() = (row(0, R.id.likeBtn) as TextView).text

    /**
     * The sibling after the list's parent, found by position; its child 1 is the message text and
     * child 2 the retry control.
     */
    private fun MyCommentActivity.defaultPage() = (ui.rvList.parent.parent as ViewGroup).getChildAt(1) as ViewGroup

    @Test
    fun pagesLikesDeletesAndOpensDetailOrReply() {
        (1..12).forEach { add(me, "c$it", if (it % 2 == 0) "n1001" else "n2002") }
        add("someone-else", "x1", "n1001")
        val page = open()
        // Pages hold 10: the first load shows c12..c3 and load-more adds c2 and c1. A third call
        // adds nothing but still hits the server.
        rule.waitFor { page.rows().size == 10 }
        assertEquals("c12", page.rows().first())
        page.ui.srl.autoLoadMore()
        rule.waitFor { page.rows().size == 12 }
        page.vm.loadMoreMyComment()
        rule.waitFor { rule.server.calls("/mine/comments").size == 3 }
        assertEquals((12 downTo 1).map { "c$it" }, page.rows())

        // A like puts me in the comment's likes set and shows 1; a second click takes it back to
        // 0.
        page.row(0, R.id.likeBtn).performClick()
        rule.waitFor { page.likes() == "1" }
        assertEquals(listOf(true, setOf(me)), listOf(page.row(0, R.id.likeBtn).isSelected, comments.first { it.id == "c12" }.likes))
        page.row(0, R.id.likeBtn).performClick()
        rule.waitFor { page.likes() == "0" }

        // On row 1 (c11) the background opens the book, the comment button opens its detail with
        // the reply flag, and the item opens it with its id.
        page.row(1, R.id.bg).performClick()
        page.row(1, R.id.commentBtn).performClick()
        page.ui.rvList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("/read/bookDetail", "/read/bookCommentDetail", "/read/bookCommentDetail"), RouteRecorder.paths())
        assertEquals(listOf("n2002", true, "c11"), RouteRecorder.postcards.run {
            listOf(this[0].extras.getString("NovelId"), this[1].extras.getBoolean("BundleReplyComment"), this[2].extras.getString("BundleBookCommentId"))
        })

        // Cancel on c11 deletes nothing; confirm on c12 leaves 12 of 13 comments, the reload
        // starts at c11 and the dialog closes.
        page.row(1, R.id.delBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel)!!.performClick()
        page.row(0, R.id.delBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        rule.waitFor { page.rows().size == 10 && page.rows().first() == "c11" }
        assertEquals(listOf(12, false), listOf(comments.size, ShadowDialog.getLatestDialog().isShowing))
    }

    @Test
    fun emptyAndErrorStatesWithRetry() {
        add("someone-else", "x1", "n1001")
        val page = open()
        rule.waitFor { page.defaultPage().visibility == View.VISIBLE }
        assertEquals("暂无内容", (page.defaultPage().getChildAt(1) as TextView).text)

        // Replacing the route with a 500 ApiError makes refresh show the server's message and the
        // retry control.
        rule.server.get("/mine/comments") { throw ApiError(500, "服务器开小差了") }
        page.ui.srl.autoRefresh()
        rule.waitFor { (page.defaultPage().getChildAt(1) as TextView).text == "服务器开小差了" }
        assertEquals(View.VISIBLE, page.defaultPage().getChildAt(2).visibility)

        // Reinstalling the routes puts back the normal handler, so retry loads c1 and hides the
        // default page.
        MineRoutes.install(rule.server)
        add(me, "c1", "n1001")
        page.defaultPage().getChildAt(2).performClick()
        rule.waitFor { page.rows() == listOf("c1") }
        assertEquals(View.GONE, page.defaultPage().visibility)
    }
}
