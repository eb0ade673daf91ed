/*
 * Wraps a ReadActivity under Robolectric for the reading tests. user() prepares the account and
 * prefs. open builds the activity with NovelId and ChapterId extras, and settle waits for
 * ReadHelper to finish loading. tap sends a touch to the read view and settles again. page and at
 * read ReadHelper and the activity's page factory, so they are valid only after open.
 */
package com.app.bimo.module_read

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.ext.putPrefInt
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.module_read.helper.ReadHelper
import com.app.bimo.module_read.ui.activity.ReadActivity
import com.app.bimo.testing.AppRule
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Opens the reader as a user would (registered device user, config loaded) and taps / swipes its pages. */
class Reader(private val rule: AppRule) {
    lateinit var reader: ActivityController<ReadActivity>
    /**
     * Each call goes to the controller of the latest open.
     */
    val activity get() = reader.get()
    val page get() = activity.pageFactory.curPage!!
    /**
     * Chapter index paired with page index, e.g. (3, 0) for the first page of chapterIndex 3.
     */
    val at get() = ReadHelper.chapterIndex to page.index

    fun user() {
        rule.loadConfig()
        runBlocking { UserHelper.register() }
        rule.app.putPrefBoolean("clickGuide", true)
        rule.app.putPrefInt("pageAnim", 1)
    }

    fun close() {
        // Skips a reader never opened or already destroyed, so close can be called twice or
        // without an open.
        if (::reader.isInitialized && !activity.isDestroyed) reader.pause().stop().destroy()
    }

    fun open(novelId: String, chapterId: String? = null) {
        reader = Robolectric.buildActivity(ReadActivity::class.java, Intent().putExtras(bundleOf("NovelId" to novelId, "ChapterId" to chapterId))).setup()
        settle()
    }

    /**
     * Done when the current chapter is loaded with no error message and the next chapter is loaded
     * too, or when the reader is at the last chapter, which has no next; && binds tighter than ||.
     */
    fun settle() = rule.waitFor { ReadHelper.curChapter != null && ReadHelper.msg == null && ReadHelper.nextChapter != null || ReadHelper.chapterIndex == ReadHelper.chapterSize - 1 }

    /**
     * fx and toX are fractions of the view width at half its height; when toX equals fx it is a
     * tap, otherwise a swipe with one MOVE at toX at 9 ms.
     */
    fun tap(fx: Float, toX: Float = fx) {
        val v = activity.ui.readView
        val y = v.height / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.width * fx, y, 0))
        if (toX != fx) v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, v.width * toX, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, v.width * toX, y, 0))
        settle()
    }

    /**
     * Draws v into a new ARGB_8888 bitmap of its own size, so single pixels can be checked.
     */
    fun shot(v: View = activity.ui.root): Bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }

    /** The first view under [v] that passes [test]. */
    fun find(v: View, test: (View) -> Boolean): View? =
        if (test(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }
}
