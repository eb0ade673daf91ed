/*
 * Draws one reader page. setPage stores the page, a message and the progress text, replaces the
 * child view only when the page object changes, and asks for a redraw. onDraw paints the
 * background, header, lines and footer with ChapterHelper's paints. The child views for cover,
 * buy, login and ad pages come from the Context when it implements Callback.
 */
package com.app.bimo.library_reader.page

import android.content.Context
import android.graphics.Canvas
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.app.bimo.library_common.R
import com.app.bimo.library_common.constant.ReadConfig
import com.app.bimo.library_reader.entities.PageType
import com.app.bimo.library_reader.entities.TextPage
import com.app.bimo.library_reader.helper.ChapterHelper

/** 画一页：底色、页眉章节名、正文行（朗读中的段落用强调色）、页脚时间电量与进度；书封、购买、登录、广告页由 Callback 给出视图 */
class PageView(context: Context) : FrameLayout(context) {
    /**
     * Changed only through setPage, which also swaps the child view.
     */
    var page: TextPage? = null
        private set
    private var msg: String? = null
    private var progress = ""
    /**
     * Set by the owner of the view and drawn in the footer on the next redraw.
     */
    var time = ""
    var battery = 100

    init {
        // ViewGroups skip onDraw by default, so drawing has to be turned on for the page to
        // render.
        setWillNotDraw(false)
    }

    fun setPage(page: TextPage?, msg: String?, progress: String) {
        this.msg = msg
        this.progress = progress
        // Compares the page object itself, so the same page only updates the text and redraws,
        // keeping its child view.
        if (page !== this.page) {
            this.page = page
            removeAllViews()
            // Without a Callback Context, or when getPageView returns null, the page has no child
            // view and shows only what onDraw paints.
            val root = page?.let { (context as? Callback)?.getPageView(it.type, it)?.root }
            if (root != null) {
                (root.parent as? ViewGroup)?.removeView(root)
                // Cover and full-page ad views fill the page.
                val full = page.type == PageType.COVER || page.type == PageType.PAGE_AD
                // An inner ad gets exactly the height ChapterHelper left empty below the text, so
                // the ad fits the gap.
                val h = if (page.type == PageType.INNER_AD) ChapterHelper.innerAdHeight() else ViewGroup.LayoutParams.WRAP_CONTENT
                // The inner ad sits at the bottom, while buy and login views are centred
                // vertically.
                addView(root, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (full) ViewGroup.LayoutParams.MATCH_PARENT else h,
                    if (page.type == PageType.INNER_AD) Gravity.BOTTOM else Gravity.CENTER_VERTICAL).apply {
                    // Views that do not fill the page stop above the footer, so the time and
                    // progress stay visible.
                    if (!full) bottomMargin = ChapterHelper.footer.toInt()
                })
            }
        }
        // Redraws even when the page object is unchanged, so new msg or progress text appears.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The background is painted before the message check, so an empty page still shows the
        // reading colour.
        canvas.drawColor(ReadConfig.backgroundMean)
        val p = page
        val pad = ChapterHelper.padding
        val tip = ChapterHelper.tipPaint
        if (p == null) {
            // The message is centred horizontally, with its baseline at half the height.
            msg?.let { canvas.drawText(it, (width - tip.measureText(it)) / 2, height / 2f, tip) }
            return
        }
        // Cover and full-page ad pages draw no header or footer; their child view covers the page.
        if (p.type == PageType.COVER || p.type == PageType.PAGE_AD) return
        // The header shows the chapter title in the tip paint, 20dp below the configured top
        // padding.
        canvas.drawText(p.chapter.chapterTitle, pad, ReadConfig.headerPaddingTop + ChapterHelper.dp(20f), tip)
        p.lines.forEach {
            val paint = if (it.paragraph < 0) ChapterHelper.titlePaint else ChapterHelper.textPaint
            val color = paint.color
            // The paints are shared, so the accent colour is set only for lines of the paragraph
            // being spoken and the saved colour is restored after each line.
            if (it.paragraph >= 0 && it.paragraph == p.speakParagraph) paint.color = ContextCompat.getColor(context, R.color.colorAccent)
            canvas.drawText(it.text, pad, it.y, paint)
            paint.color = color
        }
        // The footer baseline is 12dp above the bottom, inside the area ChapterHelper.footer
        // reserves.
        val y = height - ChapterHelper.dp(12f)
        canvas.drawText("$time  电量$battery%", pad, y, tip)
        // The progress text is right-aligned by measuring it against the right margin.
        canvas.drawText(progress, width - pad - tip.measureText(progress), y, tip)
    }

    /**
     * Implemented by the Context that hosts the page. It supplies the binding for page types drawn
     * as views, or null to leave the page to onDraw.
     */
    interface Callback {
        fun getPageView(pageType: PageType, textPage: TextPage): ViewDataBinding?
    }
}
