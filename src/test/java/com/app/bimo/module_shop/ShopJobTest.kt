/*
 * Shows bookstore fragments in a bare AppCompatActivity, each for a new server user of a given
 * channel. The tests check tab order, the recommended lists, routes opened on click, scroll to
 * top, the rank index and the rank list's loading, error and empty states. show issues a token for
 * that user and refreshes UserHelper before navigating, so the fragment sees the right channel on
 * its first load. ViewPager2 pages are found by their fragment tags f0, f1 and so on.
 */
package com.app.bimo.module_shop

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiError
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.module_shop.fragment.RankFragment
import com.app.bimo.module_shop.fragment.RecommendFragment
import com.app.bimo.module_shop.fragment.ShopFragment
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The bookstore (its route) and the ranking it hosts, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ShopJobTest {
    @get:Rule
    val rule = AppRule()

    /** Shows the fragment of [path] for a user of [channel] with n2001 on the shelf. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> show(path: String, channel: Int, args: (Postcard) -> Unit = {}): T {
        // Each call makes a new server user with the given channel and a shelf holding n2001.
        val user = rule.server.store.newUser("d", null).also { it.channel = channel }
        rule.server.store.shelves[user.uuid] = mutableListOf("n2001")
        UserHelper.token = rule.server.store.issueToken(user)
        runBlocking { UserHelper.refreshUserInfo() }
        rule.idle()
        // For a fragment route ARouter returns the new fragment itself; args adds extras to the
        // postcard first.
        val f = ARouter.getInstance().build(path).also(args).navigation() as T
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        return f
    }

    private fun Fragment.child(tag: String) = childFragmentManager.findFragmentByTag(tag)

    @Suppress("UNCHECKED_CAST")
    private fun Fragment.books() = (rv().adapter as BaseQuickAdapter<NovelBean, *>).data.map { it.novelid }

    private fun Fragment.rv() = requireView().findViewById<RecyclerView>(R.id.rv_book)

    private fun Fragment.page(i: Int): RecommendFragment {
        (this as ShopFragment).ui.vp.currentItem = i
        // ViewPager2's FragmentStateAdapter tags each page f plus its item id; the wait covers
        // both the page's creation and its first filled list.
        rule.waitFor { (child("f$i") as? RecommendFragment)?.books()?.isNotEmpty() == true }
        return child("f$i") as RecommendFragment
    }

    @Test
    fun firstOpenJumpsToTheUsersChannelAndTabsListTheirChannels() {
        // Posted before the store is shown; it must still jump to the user's channel, tab 2 for
        // channel 2.
        LiveEventBus.get<Unit>("is_first_open").post(Unit)
        val shop = show<ShopFragment>("/module_bookstore/StoreFragment", 2)
        assertEquals(2, shop.ui.vp.currentItem)
        assertEquals(listOf("n2003", "n2002", "n2004", "n2005"), shop.page(2).books())
        assertEquals(2, shop.ui.tl.selectedTabPosition)
        // Tab 0 lists the channel 2 books first and then the others.
        assertEquals(listOf("n2003", "n2002", "n2004", "n2005", "n1002", "n1001", "n1004", "n1003", "n1005"), shop.page(0).books())
        assertEquals(listOf("n1002", "n1001", "n1004", "n1003", "n1005"), shop.page(1).books())

        // Clicking the second book of tab 1 must route with its NovelId.
        shop.page(1).rv().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("n1001", RouteRecorder.postcards.last().extras.getString("NovelId"))
        (shop.ui.tl.parent as ViewGroup).getChildAt(1).performClick()
        assertEquals("/search/BookSearchActivity", RouteRecorder.paths().last())

        // Scrolls tab 0 down by 600; the bus event must bring it back to 0.
        val top = shop.page(0).ui.root.apply { scrollTo(0, 600) }
        rule.waitFor { top.scrollY > 0 }
        LiveEventBus.get<Boolean>("SCROLL_TO_TOP_FOR_BOOKSTORE").post(true)
        rule.waitFor { top.scrollY == 0 }
    }

    @Test
    fun rankIndexSwitchesItsListPages() {
        val rec = show<ShopFragment>("/module_bookstore/StoreFragment", 1).page(0)
        rec.ui.vpRank.currentItem = 1
        rule.waitFor { (rec.child("f1") as? RankFragment)?.ui?.rvIndex?.adapter?.itemCount == 5 }
        val rank = rec.child("f1") as RankFragment
        // Positions 0 to 4 of the index whose item view is selected; exactly one must be.
        fun selected() = (0 until 5).filter { rank.ui.rvIndex.findViewHolderForAdapterPosition(it)!!.itemView.isSelected }
        rule.waitFor { selected() == listOf(0) }

        // Clicking index item 2 must select it and move the list pager to page 2.
        rank.ui.rvIndex.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        rule.waitFor { selected() == listOf(2) && rank.child("f2")!!.books().isNotEmpty() }
        assertEquals(2, rank.ui.vp.currentItem)
        assertEquals(listOf("n2001", "n2003", "n2002", "n2004", "n2005"), rank.child("f2")!!.books())
    }

    @Test
    fun rankListShowsLoadingThenErrorAndRetriesIntoEmpty() {
        // The latch holds the server's answer, so the loading view (child 1) can be seen before
        // the error arrives; countDown lets the handler throw.
        val gate = CountDownLatch(1)
        rule.server.get("/rank/list") { gate.await(); throw ApiError(500, "榜单维护中") }
        val root = show<Fragment>("/module_bookstore/RankListFragment", 1) {
            it.withString("BundleRankType", "hot").withInt("BundleRankTab", 1)
        }.requireView() as ViewGroup
        // Child 2 of the root is the status page: child 1 is its message and child 2 its retry
        // button.
        val page = root.getChildAt(2) as ViewGroup
        rule.waitFor { root.getChildAt(1).visibility == View.VISIBLE }
        gate.countDown()
        rule.waitFor { page.visibility == View.VISIBLE && root.getChildAt(1).visibility == View.GONE }
        assertEquals("榜单维护中", (page.getChildAt(1) as TextView).text)

        // An empty list answer turns the page into the empty state, without the retry button.
        rule.server.get("/rank/list") { emptyList<Any>() }
        page.getChildAt(2).performClick()
        rule.waitFor { (page.getChildAt(1) as TextView).text == "暂无数据" }
        assertEquals(View.GONE, page.getChildAt(2).visibility)
        // The last call must carry the postcard's rank type and tab, hot and 1, as type and
        // channel.
        assertEquals(listOf("hot", "1"), rule.server.calls("/rank/list").last().let { listOf(it["type"], it["channel"]) })
    }
}
