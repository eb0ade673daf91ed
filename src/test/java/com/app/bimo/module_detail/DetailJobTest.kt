/*
 * Drives the book-detail module through ARouter and the activities it starts, with the test server
 * seeding comments, votes and read records. The helpers log a user in without the UI and build
 * whatever activity the last navigation started. They also scroll a list until a row is laid out,
 * then read views, dialogs and toasts. The tests cover retrying a failed load, refresh, swapping
 * recommendations, the shelf toggle, recommendation ticket limits, liking and deleting comments,
 * publishing with a score, and paging and deleting replies.
 */
package com.app.bimo.module_detail

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiError
import apiserver.DetailRoutes
import apiserver.DetailRoutes.Comment
import apiserver.Store
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.Status
import com.app.bimo.library_common.model.bean.CommentBean
import com.app.bimo.library_common.model.bean.User
import com.app.bimo.module_detail.activity.BookCommentActivity
import com.app.bimo.module_detail.activity.DetailActivity
import com.app.bimo.module_detail.activity.ReplyActivity
import com.app.bimo.module_detail.adapter.CommentAdapter
import com.app.bimo.module_detail.adapter.DetailMultiAdapter
import com.app.bimo.testing.AppRule
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Book detail, book comments, comment replies. */
@RunWith(RobolectricTestRunner::class)
class DetailJobTest {
    @get:Rule
    val rule = AppRule()
    private val server get() = rule.server
    /**
     * A getter, so each use returns the store's comment list, which the tests append to and
     * inspect.
     */
    private val comments get() = DetailRoutes.comments(server.store)
    /**
     * Lazy, so the second user is created only in tests that use it, after AppRule has set up the
     * store.
     */
    private val other by lazy { server.store.newUser("dev2", "13900139000").uuid }

    /** A user with a bound mobile (isRealUser), as after login. */
    private fun login(): String {
        val u = server.store.newUser("dev", "13800138000")
        UserHelper.token = server.store.issueToken(u)
        // Syncing a user that has a mobile makes isRealUser true without going through a login
        // flow.
        UserHelper.syncUser(User(u.uuid, u.nickname, u.mobile), false)
        return u.uuid
    }

    /** The activity the last navigation started. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> started(): T {
        // Robolectric records started intents rather than launching them, so the activity is built
        // and set up from the last one.
        val intent = shadowOf(rule.app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    private fun detail(): DetailActivity {
        ARouter.getInstance().build("/read/bookDetail").withString("NovelId", "n1001").navigation()
        return started()
    }

    private fun RecyclerView.row(position: Int): View {
        // Scrolls and re-checks until the holder exists, so rows beyond the first screen can be
        // reached.
        rule.waitFor {
            scrollToPosition(position)
            findViewHolderForAdapterPosition(position) != null
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.f(id: Int) = findViewById<View>(id)!!
    private fun View.t(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun dialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text ?: ShadowToast.getTextOfLatestToast()
    /**
     * The comment list sits in row 1 of the detail list.
     */
    private val DetailActivity.comment get() = ui.rvDetail.row(1).findViewById<RecyclerView>(R.id.rv_comment)!!

    @Test
    fun detailLoadsRetriesRefreshesChangesAndTogglesShelf() {
        // The first load fails with 500 and shows the retry view. After a reset and a login, retry
        // loads the book name and hides that view.
        server.get("/detail/info") { throw ApiError(500, "服务异常") }
        val a = detail()
        val retry = a.findViewById<View>(com.app.bimo.library_common.R.id.tv_retry)!!
        rule.waitFor { retry.isShown }
        server.reset()
        val uuid = login()
        retry.performClick()
        assertEquals(server.store.book("n1001").novelName, a.ui.rvDetail.row(0).t(R.id.tv_book_name))
        assertFalse(retry.isShown)
        a.ui.srl.autoRefresh()
        rule.waitFor { server.calls("/detail/info").size == 2 && a.vm.detailListData.value?.status == Status.SUCCESS }
        val books = { (a.ui.rvDetail.adapter as DetailMultiAdapter).recommondBookAdapter.data.map { it.novelid } }
        val change = a.ui.rvDetail.row(2).f(R.id.tv_change_recommend)
        val first = books()
        change.performClick()
        rule.waitFor { books() != first }
        // The recommendation batches before and after the change hold six distinct ids between
        // them.
        assertEquals(3, (first + books()).distinct().size - 3)
        a.ui.addBtn.performClick()
        rule.waitFor { a.ui.addBtn.text == "已加入书架" }
        assertEquals(listOf("n1001"), server.store.shelves[uuid])
        // The second click takes the book off the shelf again, leaving the user's shelf empty.
        a.ui.addBtn.performClick()
        rule.waitFor { a.ui.addBtn.text == "加入书架" }
        assertEquals(emptyList<String>(), server.store.shelves[uuid])
    }

    @Test
    fun recommendTicketRules() {
        val uuid = login()
        val votes = DetailRoutes.votes(server.store)
        // Eight votes this month for another book leave two tickets, as the first tip shows. A
        // vote sets isVote and the count to 3121, and a second vote the same day is refused. After
        // a vote for n1002 no tickets remain, so the next tap shows only a toast and sends no
        // request. The n1003 call still reaches the server but is not stored.
        repeat(8) { votes += DetailRoutes.Vote(uuid, "n2001", server.store.today()) }
        val a = detail()
        val vote = { rule.idle(600); a.ui.rvDetail.row(0).f(R.id.cl_ticket).performClick() }
        vote()
        assertEquals("本月剩余推荐票 2 张", dialog(R.id.tv_ticket_tip).text)
        dialog(R.id.tv_vote).performClick()
        rule.waitFor { a.vm.novelData.value?.isVote == 1 && a.ui.rvDetail.row(0).t(R.id.tv_ticket) == "3121" }
        assertEquals("投票成功！", toast())
        vote()
        assertEquals("本月剩余推荐票 1 张，今日已投过本书", dialog(R.id.tv_ticket_tip).text)
        dialog(R.id.tv_vote).performClick()
        rule.waitFor { toast() == "今日已经投过" }
        a.vm.recommendTicket("n1002") {}
        rule.waitFor { a.vm.novelData.value?.myVoteNum == 0 }
        vote()
        assertEquals("本月推荐票已用完", toast())
        assertEquals(3, server.calls("/detail/vote").size)
        a.vm.recommendTicket("n1003") {}
        rule.waitFor { server.calls("/detail/vote").size == 4 }
        rule.waitFor { toast() == "本月推荐票已用完" && ShadowToast.shownToastCount() == 5 }
        assertEquals(listOf("n2001", "n1001", "n1002"), votes.map { it.novelid }.distinct())
    }

    @Test
    fun likeAndDeleteOwnComment() {
        val uuid = login()
        // The list shows the newest first: row 0 is c3, row 1 is c2, and row 2 is c1, whose author
        // is someone else, so it shows no delete button.
        comments += Comment("c1", "n1001", other, "他人书评", 0, null, null)
        comments += Comment("c2", "n1001", uuid, "我的书评", 0, null, null)
        comments += Comment("c3", "n1001", uuid, "又一条", 0, null, null)
        val a = detail()
        val row = { a.comment.row(0) }
        assertFalse(a.comment.row(2).f(R.id.delBtn).isShown)
        row().f(R.id.likeBtn).performClick()
        rule.waitFor { row().t(R.id.likeBtn) == "已赞 1" }
        row().f(R.id.likeBtn).performClick()
        rule.waitFor { row().t(R.id.likeBtn) == "赞 0" }
        // Liking and then unliking row 0 leaves c3 with no likes.
        assertEquals(emptySet<String>(), comments[2].likes)
        // Cancelling the delete on c2 keeps it. Confirming the delete on c3 leaves c2 and c1 in
        // the adapter, and c1 and c2 in the store.
        a.comment.row(1).f(R.id.delBtn).performClick()
        dialog(com.app.bimo.library_common.R.id.tv_cancel).performClick()
        row().f(R.id.delBtn).performClick()
        dialog(com.app.bimo.library_common.R.id.tv_confirm).performClick()
        val adapter = a.comment.adapter as CommentAdapter
        rule.waitFor { adapter.data.map { it.commentId } == listOf("c2", "c1") }
        assertEquals(listOf("c1", "c2"), comments.map { it.id })
        // More replies than the answer carries: those it has show, with the full count below.
        adapter.data[0].apply { replyNum = 5; replyList = listOf(CommentBean("x1", content = "回复")) }
        adapter.notifyItemChanged(0)
        // One reply carried plus the row for the full count gives two items.
        rule.waitFor { row().findViewById<RecyclerView>(R.id.rv_reply)!!.adapter?.itemCount == 2 }
    }

    @Test
    fun bookCommentPageListsPagesAndPublishesWithScore() {
        val uuid = login()
        repeat(10) { comments += Comment("c$it", "n1001", other, "书评$it", 0, null, null) }
        val a = detail()
        a.ui.rvDetail.row(1).f(R.id.commentBtn).performClick()
        val c = started<BookCommentActivity>()
        val publish = { score: Float ->
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            d.findViewById<TextView>(R.id.et_comment)!!.text = "好书"
            d.findViewById<RatingBar>(R.id.rating_bar)!!.rating = score
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        publish(4f)
        // Without enough reading of the book, publishing with a score is refused with a toast.
        rule.waitFor { toast() == "阅读本书一定时间后即可评分" }
        // With 60 s of reading recorded, the same publish succeeds.
        server.store.readRecords += Store.ReadRecord(uuid, "n1001", "", 60, 0)
        c.findViewById<View>(R.id.tv_publish)!!.performClick()
        publish(4f)
        val list = (c.findViewById<RecyclerView>(R.id.rv)!!.adapter as CommentAdapter).data
        val srl = c.findViewById<SmartRefreshLayout>(R.id.srl)!!
        rule.waitFor { list.size == 10 && list[0].content == "好书" && srl.state == RefreshState.None }
        // A four-star rating is sent as score "8". The new comment heads a first page of ten, and
        // loading more brings the total to eleven.
        assertEquals("8", server.calls("/comment/publish").last()["score"])
        srl.autoLoadMore()
        rule.waitFor { list.size == 11 }
        // The detail page then shows the new score count, and its comment list shows the user's
        // own comment with a delete button.
        rule.waitFor { a.vm.novelData.value?.scoreNum == 1261 && a.comment.row(0).f(R.id.delBtn).isShown }
    }

    @Test
    fun replyPagesRepliesToAReplyAndDeletesIt() {
        val uuid = login()
        comments += Comment("c1", "n1001", other, "书评", 0, null, null)
        comments += Comment("m1", "n1001", uuid, "我的回复", 0, "c1", null)
        // c1 has eleven replies: m1, by the user, and r0 to r9, by the other user.
        repeat(10) { comments += Comment("r$it", "n1001", other, "回复$it", 0, "c1", null) }
        val a = detail()
        a.comment.row(0).performClick()
        val r = started<ReplyActivity>()
        rule.waitFor { r.replyCount() == 10 }
        r.ui.srl.autoLoadMore()
        rule.waitFor { r.replyCount() == 11 && r.ui.srl.state == RefreshState.None }
        r.ui.srl.autoLoadMore()
        // Pages 1 and 2 give ten and eleven replies. Page 3 is still requested, adds nothing and
        // ends loading.
        rule.waitFor { server.calls("/comment/detail").size == 3 && !r.ui.srl.isLoading }
        assertEquals(listOf("1", "2", "3"), server.calls("/comment/detail").map { it["page"] })
        assertEquals(11, r.replyCount())
        r.ui.rv.scrollToPosition(0)
        // Replying to row 1, r9, stores a comment aimed at r9 under root c1. It is shown at row 1,
        // quoting r9's author and text.
        r.ui.rv.row(1).f(R.id.tv_reply).performClick()
        rule.idle()
        val d = (r.supportFragmentManager.findFragmentByTag("reply") as DialogFragment).dialog!!
        d.findViewById<TextView>(R.id.et_reply)!!.text = "同意"
        d.findViewById<View>(R.id.tv_send)!!.performClick()
        rule.waitFor { r.ui.rv.row(1).t(R.id.tv_parent_comment) == "@${server.store.users[other]!!.nickname} 回复9" }
        val mine = comments.last()
        assertEquals(listOf(uuid, "r9", "c1"), listOf(mine.uuid, mine.to, mine.root))
        // Cancelling the delete at row 12 keeps that reply. Confirming it at row 1 removes the new
        // reply, so the count is back to eleven with m1 last.
        r.ui.rv.row(12).f(R.id.delBtn).performClick()
        dialog(com.app.bimo.library_common.R.id.tv_cancel).performClick()
        r.ui.rv.row(1).f(R.id.delBtn).performClick()
        dialog(com.app.bimo.library_common.R.id.tv_confirm).performClick()
        rule.waitFor { r.replyCount() == 11 && comments.none { it.id == mine.id } }
        assertEquals("m1", (r.ui.rv.adapter as com.app.bimo.module_detail.adapter.ReplyAdapter).data.last().commentId)
        // Liking the root comment on the reply page updates its own like label.
        r.ui.tvLike.performClick()
        rule.waitFor { r.ui.tvLike.text == "已赞 1" }
    }

    private fun ReplyActivity.replyCount() = (ui.rv.adapter as com.app.bimo.module_detail.adapter.ReplyAdapter).data.size
}
