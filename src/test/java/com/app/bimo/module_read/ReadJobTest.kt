/*
 * Drives the reader in Robolectric's native graphics mode so pages really lay out and render. A
 * user is set up before each test and closed after it. The tests check that a saved position comes
 * back and that taps and the volume key turn pages across chapters. They also check that pause
 * saves the position, how the page index maps around page ads, that the chapter list and newIntent
 * move the reader, that a locked chapter is bought and then refused, and that leaving offers the
 * shelf. In these tests tap(0.9f) moves forward a page, tap(0.1f) back, and tap(0.5f) opens the
 * menu.
 */
package com.app.bimo.module_read

import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_reader.entities.PageType
import com.app.bimo.module_read.helper.ReadHelper
import com.app.bimo.module_read.ui.activity.ChapterActivity
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream

/** Read a book, chapter list, locked chapters. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ReadJobTest {
    @get:Rule
    val rule = AppRule()
    private val r = Reader(rule)
    private val page get() = r.page
    private val at get() = r.at

    @Before
    fun user() = r.user()

    @After
    fun close() = r.close()

    private fun open(novelId: String, chapterId: String? = null) = r.open(novelId, chapterId)
    private fun settle() = r.settle()
    private fun tap(fx: Float, toX: Float = fx) = r.tap(fx, toX)

    @Test
    fun opensAtSavedPositionTurnsPagesAcrossChaptersAndSavesPosition() {
        // The saved book points at chapter n1003c02, page 1, so opening lands there rather than at
        // the start.
        runBlocking { NovelHelper.saveBook(NovelBean("n1003", lastChapterid = "n1003c02", pageIndex = 1)) }
        open("n1003")
        assertEquals(1 to 1, at)
        // Saves a rendered page to target/read-page.png for inspection; nothing is checked on it.
        FileOutputStream("target/read-page.png").use { r.shot().compress(Bitmap.CompressFormat.PNG, 100, it) }
        val last = ReadHelper.curChapter!!.pageSize - 1
        // From page 1, last minus 1 forward taps reach the last page. The swipe then crosses into
        // chapter 2, whose first line starts with its title, and back returns to the last page.
        repeat(last - 1) { tap(0.9f) }
        assertEquals(1 to last, at)
        tap(0.8f, 0.1f)
        assertEquals(2 to 0, at)
        assertEquals("第三章", page.lines.first().text.take(3))
        tap(0.1f)
        assertEquals(1 to last, at)
        // Volume down turns forward like a tap. Pause stores chapter n1003c03 with page index 0.
        r.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        settle()
        assertEquals(2 to 0, at)
        r.reader.pause()
        rule.waitFor { NovelHelper.getNovelById("n1003")?.lastChapterid == "n1003c03" }
        assertEquals(0, NovelHelper.getNovelById("n1003")!!.pageIndex)
        tap(0.5f)
        assertTrue(r.activity.ui.readMenu.isShowing)
    }

    @Test
    fun positionIsFoundByPageIndexAfterRelayoutWithPageAds() {
        // With an ad after every page the list runs cover, text, ad, text. Three taps leave
        // ReadHelper.pageIndex at 3 but page.index at 2, and pause saves 2.
        AppConfigHelper.appConfig.adFlowPositionConfig = AppConfigHelper.appConfig.adFlowPositionConfig!!.copy(readPageIntervalPage = 1)
        open("n2002")
        tap(0.9f)
        tap(0.9f)
        tap(0.9f)
        assertEquals(PageType.TEXT, page.type)
        assertEquals(3 to 2, ReadHelper.pageIndex to page.index)
        assertEquals(listOf(PageType.COVER, PageType.TEXT, PageType.PAGE_AD, PageType.TEXT), ReadHelper.curChapter!!.pages.take(4).map { it.type })
        r.reader.pause()
        rule.waitFor { NovelHelper.getNovelById("n2002")?.pageIndex == 2 }
        r.reader.stop().destroy()
        // With page ads turned off the saved index 2 still finds the same text page, so positions
        // are stored without ads.
        AppConfigHelper.appConfig.adFlowPositionConfig = AppConfigHelper.appConfig.adFlowPositionConfig!!.copy(readPageIntervalPage = 0)
        open("n2002")
        assertEquals(2 to 2, ReadHelper.getSafePageIndex() to page.index)
    }

    @Test
    fun chapterListMovesTheReaderAndOpensItFromDetail() {
        open("n1003")
        r.activity.ui.readMenu.ui.tvChapter.performClick()
        // The list attaches asynchronously, so the wait is for the adapter to hold four chapters;
        // the 100 ms idle lets rows lay out before position 2 is clicked.
        rule.waitFor { list(r.activity.ui.flChapter)?.adapter?.itemCount == 4 }
        rule.idle(100)
        list(r.activity.ui.flChapter)!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        assertEquals(2 to 0, at)
        Thread.sleep(1000) // a new intent within a second of the last is ignored
        // Moves the open reader to n1003c04, which is chapter index 3.
        r.reader.newIntent(Intent().putExtras(bundleOf("NovelId" to "n1003", "ChapterId" to "n1003c04")))
        rule.waitFor { ReadHelper.chapterIndex == 3 && ReadHelper.curChapter?.chapter?.chapterid == "n1003c04" }

        // In the chapter list for n1004, row 3 shows the lock. Clicking it routes to the reader
        // with that chapter and the from-detail flag.
        val detail = Robolectric.buildActivity(ChapterActivity::class.java, Intent().putExtras(bundleOf("NovelId" to "n1004", "BundleChapterTitle" to "书"))).setup().get()
        rule.waitFor { list(detail.window.decorView)?.adapter?.itemCount == 5 }
        rule.idle(100)
        list(detail.window.decorView)!!.findViewHolderForAdapterPosition(3)!!.let {
            assertEquals(View.VISIBLE, it.itemView.findViewById<View>(R.id.iv_lock)!!.visibility)
            it.itemView.performClick()
        }
        val card = RouteRecorder.postcards.last { it.path == "/reader/page" }.extras
        assertEquals(listOf("n1004", "n1004c04", true), listOf(card.getString("NovelId"), card.getString("ChapterId"), card.getBoolean("BundleFromDetailChapter")))
    }

    /**
     * Null until a RecyclerView is attached, which the waits rely on.
     */
    private fun list(v: View) = r.find(v) { it is RecyclerView } as RecyclerView?

    @Test
    fun lockedChapterIsBoughtWithCoinsThenRefusedForWantOfCoins() {
        // Opening at c03 leads the server to record a purchase of c04. Paging through c03 shows
        // c04 as text, and paging on reaches index 4 as a buy page.
        open("n1001", "n1001c03")
        rule.waitFor { rule.server.store.purchases.values.flatten().contains("n1001c04") }
        repeat(ReadHelper.curChapter!!.pageSize) { tap(0.9f) }
        assertEquals(3 to 0, at)
        assertEquals(PageType.TEXT, page.type)
        repeat(ReadHelper.curChapter!!.pageSize) { tap(0.9f) }
        assertEquals(4, ReadHelper.chapterIndex)
        assertEquals(PageType.BUY, page.type)
        assertEquals(listOf("n1001c04"), rule.server.store.purchases.values.flatten())
        // Coins trace as 30 minus 20 for c04 leaves 10, so the next chapter is refused and its buy
        // button opens the recharge dialog.
        assertEquals(10, rule.server.store.userOf(UserHelper.token).coins)
        (r.activity.ui.readView.getChildAt(0) as android.view.ViewGroup).getChildAt(0).findViewById<View>(R.id.tv_buy)!!.performClick()
        rule.waitFor { r.activity.supportFragmentManager.findFragmentByTag("RechargeDialog") != null }
    }

    @Test
    fun leavingAsksToAddTheBookToTheShelf() {
        open("n1003")
        // Finishing asks about the shelf first. Confirming puts n1003 on the server shelf and sets
        // inBookshelf to 1.
        r.activity.finish()
        ShadowDialog.getLatestDialog().findViewById<View>(com.app.bimo.library_common.R.id.tv_confirm)!!.performClick()
        rule.waitFor { r.activity.isFinishing }
        assertEquals(listOf("n1003"), rule.server.store.shelves[UserHelper.user!!.uuid])
        assertEquals(1, NovelHelper.getNovelById("n1003")!!.inBookshelf)
    }
}
