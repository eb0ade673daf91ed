package com.app.bimo.module_read

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.ext.putPrefInt
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_reader.entities.PageType
import com.app.bimo.module_read.helper.ReadHelper
import com.app.bimo.module_read.ui.activity.ChapterActivity
import com.app.bimo.module_read.ui.activity.ReadActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream

/** Jobs 28–30: read a book, chapter list, locked chapters. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ReadJobTest {
    @get:Rule
    val rule = AppRule()
    private lateinit var reader: ActivityController<ReadActivity>
    private val page get() = reader.get().pageFactory.curPage!!
    private val at get() = ReadHelper.chapterIndex to page.index

    @Before
    fun user() {
        rule.loadConfig()
        runBlocking { UserHelper.register() }
        rule.app.putPrefBoolean("clickGuide", true)
        rule.app.putPrefInt("pageAnim", 1)
    }

    @After
    fun close() {
        if (::reader.isInitialized && !reader.get().isDestroyed) reader.pause().stop().destroy()
    }

    private fun open(novelId: String, chapterId: String? = null) {
        reader = Robolectric.buildActivity(ReadActivity::class.java, Intent().putExtras(bundleOf("NovelId" to novelId, "ChapterId" to chapterId))).setup()
        settle()
    }

    private fun settle() = rule.waitFor { ReadHelper.curChapter != null && ReadHelper.msg == null && ReadHelper.nextChapter != null || ReadHelper.chapterIndex == ReadHelper.chapterSize - 1 }

    private fun shot(file: String) = reader.get().ui.root.let { v ->
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun tap(fx: Float, toX: Float = fx) {
        val v = reader.get().ui.readView
        val y = v.height / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.width * fx, y, 0))
        if (toX != fx) v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, v.width * toX, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, v.width * toX, y, 0))
        settle()
    }

    @Test
    fun opensAtSavedPositionTurnsPagesAcrossChaptersAndSavesPosition() {
        runBlocking { NovelHelper.saveBook(NovelBean("n1003", lastChapterid = "n1003c02", pageIndex = 1)) }
        open("n1003")
        assertEquals(1 to 1, at)
        shot("target/read-page.png")
        val last = ReadHelper.curChapter!!.pageSize - 1
        repeat(last - 1) { tap(0.9f) }
        assertEquals(1 to last, at)
        tap(0.8f, 0.1f)
        assertEquals(2 to 0, at)
        assertEquals("第三章", page.lines.first().text.take(3))
        tap(0.1f)
        assertEquals(1 to last, at)
        reader.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        settle()
        assertEquals(2 to 0, at)
        reader.pause()
        rule.waitFor { NovelHelper.getNovelById("n1003")?.lastChapterid == "n1003c03" }
        assertEquals(0, NovelHelper.getNovelById("n1003")!!.pageIndex)
        tap(0.5f)
        assertTrue(reader.get().ui.readMenu.isShowing)
    }

    @Test
    fun positionIsFoundByPageIndexAfterRelayoutWithPageAds() {
        AppConfigHelper.appConfig.adFlowPositionConfig = AppConfigHelper.appConfig.adFlowPositionConfig!!.copy(readPageIntervalPage = 1)
        open("n2002")
        tap(0.9f)
        tap(0.9f)
        tap(0.9f)
        assertEquals(PageType.TEXT, page.type)
        assertEquals(3 to 2, ReadHelper.pageIndex to page.index)
        assertEquals(listOf(PageType.COVER, PageType.TEXT, PageType.PAGE_AD, PageType.TEXT), ReadHelper.curChapter!!.pages.take(4).map { it.type })
        reader.pause()
        rule.waitFor { NovelHelper.getNovelById("n2002")?.pageIndex == 2 }
        reader.stop().destroy()
        AppConfigHelper.appConfig.adFlowPositionConfig = AppConfigHelper.appConfig.adFlowPositionConfig!!.copy(readPageIntervalPage = 0)
        open("n2002")
        assertEquals(2 to 2, ReadHelper.getSafePageIndex() to page.index)
    }

    @Test
    fun chapterListMovesTheReaderAndOpensItFromDetail() {
        open("n1003")
        reader.get().ui.readMenu.ui.tvChapter.performClick()
        rule.waitFor { list(reader.get().ui.flChapter)?.adapter?.itemCount == 4 }
        rule.idle(100)
        list(reader.get().ui.flChapter)!!.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        assertEquals(2 to 0, at)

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

    private fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

    @Test
    fun lockedChapterIsBoughtWithCoinsThenRefusedForWantOfCoins() {
        open("n1001", "n1001c03")
        rule.waitFor { rule.server.store.purchases.values.flatten().contains("n1001c04") }
        repeat(ReadHelper.curChapter!!.pageSize) { tap(0.9f) }
        assertEquals(3 to 0, at)
        assertEquals(PageType.TEXT, page.type)
        repeat(ReadHelper.curChapter!!.pageSize) { tap(0.9f) }
        assertEquals(4, ReadHelper.chapterIndex)
        assertEquals(PageType.BUY, page.type)
        assertEquals(listOf("n1001c04"), rule.server.store.purchases.values.flatten())
        assertEquals(10, rule.server.store.userOf(UserHelper.token).coins)
        (reader.get().ui.readView.getChildAt(0) as android.view.ViewGroup).getChildAt(0).findViewById<View>(R.id.tv_buy)!!.performClick()
        rule.waitFor { reader.get().supportFragmentManager.findFragmentByTag("RechargeDialog") != null }
    }

    @Test
    fun leavingAsksToAddTheBookToTheShelf() {
        open("n1003")
        reader.get().finish()
        ShadowDialog.getLatestDialog().findViewById<View>(com.app.bimo.library_common.R.id.tv_confirm)!!.performClick()
        rule.waitFor { reader.get().isFinishing }
        assertEquals(listOf("n1003"), rule.server.store.shelves[UserHelper.user!!.uuid])
        assertEquals(1, NovelHelper.getNovelById("n1003")!!.inBookshelf)
    }
}
