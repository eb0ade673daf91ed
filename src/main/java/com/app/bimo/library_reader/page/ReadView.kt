/*
 * Hosts two PageView children. cur always shows the page the factory currently points at. other is
 * an overlay used for two things: sliding the previous page away, and revealing the next page from
 * the top during auto paging. Touch and key turns go through turn, which moves the factory and
 * redraws cur first, then hands the saved old page to the overlay to slide off. Auto paging is
 * driven from outside by repeated autoPage calls between autoPageStart and autoPageStop, and
 * autoOffset holds how many pixels of the next page are showing.
 */
package com.app.bimo.library_reader.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.app.bimo.library_common.constant.ReadConfig
import com.app.bimo.library_reader.helper.ChapterHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * 阅读视图：点左三分之一上一页、右三分之一下一页、中间呼出菜单，左右滑动翻页；翻页时旧页滑出（平移动画）或直接换页。
 * 自动翻页时下一页从上往下逐渐盖住当前页。宿主 Activity 实现 Callback 与 PageView.Callback。
 */
class ReadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * The context is cast on every access, so a host that does not implement Callback fails at the
     * first touch or content update, not at construction.
     */
    private val callback get() = context as Callback
    private val cur = PageView(context)
    private val other = PageView(context)
    /**
     * A configured value of 0 enables the slide-out animation, and any other value swaps pages
     * directly; only upPageAnim refreshes it later.
     */
    private var pageAnim = ReadConfig.pageAnim == 0
    private var clickGuide = false
    private var downX = 0f
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var autoOffset = 0
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = ChapterHelper.dp(18f) }

    init {
        addView(cur)
        // other is added after cur so it draws on top, which both the slide-out and the auto-page
        // reveal rely on.
        addView(other)
        other.visibility = INVISIBLE
        upTime()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        ChapterHelper.width = w
        ChapterHelper.height = h
    }

    fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true) {
        val f = callback.pageFactory
        cur.setPage(f.curPage, f.msg, f.progress)
        // During auto paging the overlay must show the new next page, otherwise it keeps revealing
        // the page that just became current.
        if (callback.isAutoPage()) other.setPage(f.nextPage, null, "")
    }

    fun upLayout() = ChapterHelper.upLayout()

    fun upStyle() {
        ChapterHelper.upStyle()
        cur.invalidate()
    }

    fun upBackground() = cur.invalidate()

    fun upPageAnim() {
        pageAnim = ReadConfig.pageAnim == 0
    }

    fun upTime() {
        val time = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date())
        listOf(cur, other).forEach { it.time = time; it.invalidate() }
    }

    fun upBattery(level: Int) = listOf(cur, other).forEach { it.battery = level; it.invalidate() }

    fun keyTurnPage(next: Boolean = true) = turn(next)

    private fun turn(next: Boolean) {
        val f = callback.pageFactory
        // Going forward past the last page shows the end screen instead; going back has no such
        // check and simply returns when moveToPrev fails.
        if (next && !f.hasNext) return callback.showEnd()
        // The outgoing page and its progress are captured before the move, because afterwards the
        // factory reports the new page.
        val old = f.curPage
        val progress = f.progress
        if (!(if (next) f.moveToNext() else f.moveToPrev())) return
        upContent()
        if (pageAnim && old != null && width > 0) {
            // Cancels a slide still running, so quick repeated turns restart from the newest old
            // page instead of stacking animations.
            other.animate().cancel()
            other.setPage(old, null, progress)
            other.translationX = 0f
            other.visibility = VISIBLE
            // A forward turn slides the old page to -width (left), a backward turn to +width
            // (right); after 250 ms hideOther resets the overlay.
            other.animate().translationX(if (next) -width.toFloat() else width.toFloat()).setDuration(250)
                .withEndAction { hideOther() }.start()
        }
    }

    private fun hideOther() {
        other.visibility = INVISIBLE
        other.translationX = 0f
        // Clears any clip left by auto paging so the overlay can be reused at full size.
        other.clipBounds = null
        other.setPage(null, null, "")
    }

    fun autoPageStart() {
        autoOffset = 0
        other.animate().cancel()
        other.translationX = 0f
        // A zero-height clip hides the next page at first; autoPage grows its bottom edge.
        other.clipBounds = Rect(0, 0, width, 0)
        other.visibility = VISIBLE
        other.setPage(callback.pageFactory.nextPage, null, "")
    }

    fun autoPageStop() {
        autoOffset = 0
        hideOther()
    }

    /** 下一页再露出 step 像素，露满一页即翻页；本书已到最后一页时返回 false */
    fun autoPage(step: Int): Boolean {
        val f = callback.pageFactory
        if (!f.hasNext) return false
        // The offset is clamped at height. For example, with height 1000, offset 990 and step 20
        // the result is 1000, which completes the page.
        autoOffset = minOf(autoOffset + step, height)
        // If moveToNext fails, the offset stays at height and the fully revealed page keeps being
        // shown.
        if (autoOffset >= height && f.moveToNext()) {
            autoOffset = 0
            upContent()
        }
        // The next page is set again on every step, since a completed turn changes which page is
        // next.
        other.setPage(f.nextPage, null, "")
        other.clipBounds = Rect(0, 0, width, autoOffset)
        return true
    }

    fun setClickGuide(show: Boolean) {
        clickGuide = show
        invalidate()
    }

    fun onCloseClickGuide() = setClickGuide(false)

    fun onDestroy() = other.animate().cancel()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) downX = ev.x
        // Only horizontal moves beyond the touch slop are intercepted, so taps still reach the
        // children and swipes become page turns here.
        return ev.action == MotionEvent.ACTION_MOVE && abs(ev.x - downX) > slop
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_UP -> {
                val dx = ev.x - downX
                // Checks run in this order: the guide closes first, then auto paging or speech
                // turns any tap into the menu, then swipe direction, then tap zone. With width
                // 900, a tap at x 200 goes back, x 700 goes forward and x 450 opens the menu.
                when {
                    clickGuide -> onCloseClickGuide()
                    callback.isAutoPage() || callback.isSpeech() -> callback.showMenu()
                    abs(dx) > slop -> turn(dx < 0)
                    ev.x < width / 3f -> turn(false)
                    ev.x > width * 2 / 3f -> turn(true)
                    else -> callback.showMenu()
                }
            }
        }
        // Every event is consumed so that the up event follows the down.
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!clickGuide) return
        // Draws three equal columns matching the tap zones in onTouchEvent; the middle column uses
        // a lower alpha.
        val w = width / 3f
        listOf("上一页", "菜单", "下一页").forEachIndexed { i, label ->
            guidePaint.color = if (i == 1) 0x55000000 else 0x99000000.toInt()
            canvas.drawRect(i * w, 0f, (i + 1) * w, height.toFloat(), guidePaint)
            guidePaint.color = Color.WHITE
            canvas.drawText(label, i * w + (w - guidePaint.measureText(label)) / 2, height / 2f, guidePaint)
        }
    }

    interface Callback {
        val pageFactory: PageFactory

        fun showMenu()

        fun showEnd()

        fun isAutoPage(): Boolean

        fun setAutoPage(isAutoPage: Boolean)

        fun isSpeech(): Boolean

        fun setSpeech(isSpeech: Boolean)
    }
}
