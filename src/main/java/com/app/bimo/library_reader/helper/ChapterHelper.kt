/*
 * Lays out a chapter's text as TextPage objects sized to the reading view, using paints that
 * PageView also draws with. ReadConfig supplies the sizes through upLayout and the colours through
 * upStyle, and both must run again after ReadConfig changes. Pages already built keep their line
 * breaks until the chapter is parsed again. The ad flags and intervals are read during parsing, so
 * they take effect for the next parseTextChapter call and are cleared by resetAd.
 */
package com.app.bimo.library_reader.helper

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.constant.ReadConfig
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.ContentBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_reader.entities.PageType
import com.app.bimo.library_reader.entities.TextChapter
import com.app.bimo.library_reader.entities.TextLine
import com.app.bimo.library_reader.entities.TextPage

/**
 * 排版：章节正文按 ReadConfig 的字号、行距、边距排进阅读视图大小的页里。
 * 第一章前加书封页；锁定章节只有标题与购买页（未登录为登录页）；
 * 每 innerAdInterval 个正文页的最后一页底部留出内插广告，每 pageAdInterval 个正文页后插一张整页广告。
 */
object ChapterHelper {
    /**
     * A switch and an interval of 0 or less both turn the ad off.
     */
    var innerAd = false
    var innerAdInterval = 0
    var pageAd = false
    var pageAdInterval = 0

    private val metrics get() = BaseApplication.instance.resources.displayMetrics
    /** 阅读视图大小，由 ReadView 设置；尚未测量时取屏幕大小 */
    var width = 0
        get() = if (field > 0) field else metrics.widthPixels
    var height = 0
        get() = if (field > 0) field else metrics.heightPixels

    /**
     * Shared with PageView, so the paints' size and colour at draw time must match the ones used
     * for layout.
     */
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD }
    val tipPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, metrics)

    /**
     * Horizontal margin on both sides; the line width is width minus twice this.
     */
    val padding get() = dp(ReadConfig.padding.toFloat())
    /** 页眉（章节名）下沿与页脚（时间、电量、页码）高度 */
    val top get() = ReadConfig.headerPaddingTop + dp(36f)
    /**
     * The bottom area reserved for the page footer. PageView also uses it as the bottom margin of
     * page views that are not full-screen.
     */
    val footer get() = dp(36f)

    /**
     * Sets the paints once from the current ReadConfig when first used.
     */
    init {
        upLayout()
        upStyle()
    }

    fun resetAd() {
        innerAd = false
        innerAdInterval = 0
        pageAd = false
        pageAdInterval = 0
    }

    fun upLayout() {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ReadConfig.textSize.toFloat(), metrics)
        // The title is 1.3 times the body size: 18sp text gives a 23.4sp title.
        titlePaint.textSize = textPaint.textSize * 1.3f
        tipPaint.textSize = dp(12f)
    }

    fun upStyle() {
        listOf(textPaint, titlePaint, tipPaint).forEach { it.color = ReadConfig.textColor }
    }

    /**
     * textPages counts text pages from 1. With an interval of 5, pages 5, 10 and so on carry the
     * inner ad.
     */
    private fun isInner(textPages: Int) = innerAd && innerAdInterval > 0 && textPages % innerAdInterval == 0

    /** 内插广告高度：配置的像素高，至多半页 */
    fun innerAdHeight() = minOf(AppConfigHelper.appConfig.adFlowPositionConfig?.readInnerHeight ?: 320, ((height - top - footer) / 2).toInt())

    fun parseTextChapter(content: ContentBean, chapterSize: Int, novel: NovelBean): TextChapter {
        val chapter = content.chapter
        val pages = arrayListOf<TextPage>()
        // Only a chapter with index 0 starts with a cover, which takes index 0.
        if (chapter.index == 0) pages += TextPage(0, PageType.COVER, chapter)
        val w = width - 2 * padding
        var lines = arrayListOf<TextLine>()
        var y = top
        var textPages = 0
        fun flush() {
            textPages++
            pages += TextPage(pages.count { it.type != PageType.PAGE_AD }, if (isInner(textPages)) PageType.INNER_AD else PageType.TEXT, chapter, lines)
            // A full-page ad follows every pageAdInterval-th text page and copies that page's
            // index. With an interval of 3, ads follow the 3rd and 6th pages.
            if (pageAd && pageAdInterval > 0 && textPages % pageAdInterval == 0) pages += TextPage(pages.last().index, PageType.PAGE_AD, chapter)
            // A new list is needed because the finished page keeps a reference to the old one;
            // clearing it would empty that page.
            lines = arrayListOf()
            y = top
        }
        fun add(text: String, paragraph: Int, paint: TextPaint) {
            // lineSpacing is in tenths: 12 gives 1.2 times the font spacing.
            val lineHeight = paint.fontSpacing * ReadConfig.lineSpacing / 10f
            var start = 0
            while (start < text.length) {
                // Checked for the page being filled; when that page will carry the inner ad, the
                // ad's height comes off the usable area.
                val bottom = height - footer - if (isInner(textPages + 1)) innerAdHeight() else 0
                // A page is only closed when it already has lines, so a line taller than the page
                // still lands on its own page instead of looping.
                if (y + lineHeight > bottom && lines.isNotEmpty()) flush()
                // Counts the characters that fit in the width. The minimum of 1 makes sure the
                // loop always advances, even when a single character is wider than the line.
                val n = paint.breakText(text, start, text.length, true, w, null).coerceAtLeast(1)
                y += lineHeight
                // The baseline sits in the middle of the extra spacing. For example, with font
                // spacing 50 and line height 60, it is y minus 5, minus the descent.
                lines += TextLine(text.substring(start, start + n), paragraph, y - (lineHeight - paint.fontSpacing) / 2 - paint.descent())
                start += n
            }
        }
        // The title is laid out first as paragraph -1, then one body line height of space is
        // added.
        add(chapter.chapterTitle, -1, titlePaint)
        y += textPaint.fontSpacing
        // A locked chapter gets its title lines and a login page when there is no token, or a buy
        // page otherwise. No text and no ads are added.
        if (novel.novelFrom != 1 && !chapter.canRead()) {
            pages += TextPage(pages.size, if (UserHelper.token.isNullOrEmpty()) PageType.LOGIN else PageType.BUY, chapter, lines)
            return TextChapter(chapter, pages)
        }
        // Splits the text on newlines and drops blank paragraphs, so i counts only non-empty
        // paragraphs. Each paragraph is indented with two ideographic spaces.
        content.content.split("\n").map { it.trim() }.filter { it.isNotEmpty() }.forEachIndexed { i, p ->
            add("\u3000\u3000$p", i, textPaint)
            // Adds half a body line of space after each paragraph.
            y += textPaint.fontSpacing / 2
        }
        // Closes the last partial page. This can also give the last page an inner ad or add a page
        // ad after it.
        if (lines.isNotEmpty()) flush()
        return TextChapter(chapter, pages)
    }
}
