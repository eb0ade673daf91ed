/*
 * Checks the reading engine's pagination through ChapterHelper.parseTextChapter, using a chapter
 * of forty repeated paragraphs. The first test checks the page layout and how ad pages are
 * inserted. The second checks the page a chapter without a path gets, with and without a token.
 * Page size and the ad switches are static fields on ChapterHelper, so the test sets them before
 * parsing and resets the ad state afterwards.
 */
package com.app.bimo.library_reader

import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.library_common.model.bean.ContentBean
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_reader.entities.PageType.*
import com.app.bimo.library_reader.helper.ChapterHelper
import com.app.bimo.testing.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Pagination rules of the reading engine. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ChapterHelperTest {
    @get:Rule
    val rule = AppRule()
    /**
     * Forty paragraphs, each three copies of one sentence, are long enough to wrap and to fill
     * several pages.
     */
    private val text = (1..40).joinToString("\n") { "第${it}段" + "星港的灯在凌晨三点会暗下去一半。".repeat(3) }
    private fun parse(index: Int = 1, path: String? = "http://x/c") =
        ChapterHelper.parseTextChapter(ContentBean(ChapterBean(index = index, chapterTitle = "第一章", path = path), text), 5, NovelBean())

    @Test
    fun textFillsPagesWithinTheViewAndAdsFollowIntervals() {
        ChapterHelper.width = 320; ChapterHelper.height = 480
        ChapterHelper.resetAd()
        val plain = parse()
        assertTrue(plain.pageSize > 3)
        // Every line's baseline lies strictly below the top margin and above the footer of the
        // 480-pixel page.
        plain.pages.forEach { p -> p.lines.forEach { assertTrue(it.y > ChapterHelper.top && it.y < 480 - ChapterHelper.footer) } }
        // Rejoining each paragraph's lines must give the source paragraph prefixed by two
        // ideographic spaces. Lines with a negative paragraph number are left out.
        assertEquals(text.split("\n").map { "\u3000\u3000$it" }, plain.pages.flatMap { it.lines }.filter { it.paragraph >= 0 }
            .groupBy { it.paragraph }.values.map { l -> l.joinToString("") { it.text } })
        assertEquals(plain.pages.indices.toList(), plain.pages.map { it.index })

        ChapterHelper.innerAd = true; ChapterHelper.innerAdInterval = 2
        ChapterHelper.pageAd = true; ChapterHelper.pageAdInterval = 3
        val ads = parse(index = 0)
        // Index 0 adds a cover page. Traced order: cover 0, text 1, inner ad 2, text 3, page ad
        // sharing index 3, inner ad 4. The page ad takes no index of its own.
        assertEquals(listOf(COVER, TEXT, INNER_AD, TEXT, PAGE_AD, INNER_AD), ads.pages.take(6).map { it.type })
        assertEquals(listOf(0, 1, 2, 3, 3, 4), ads.pages.take(6).map { it.index })
        // The ad flags are static, so they are reset to keep them from reaching other tests.
        ChapterHelper.resetAd()
    }

    @Test
    fun lockedChapterGetsLoginOrBuyPage() {
        // A chapter with no path yields a single LOGIN page when there is no token, and a single
        // BUY page once a token is set. That page's lines spell out the chapter title.
        assertEquals(listOf(LOGIN), parse(path = null).pages.map { it.type })
        UserHelper.token = "t"
        assertEquals(listOf(BUY), parse(path = null).pages.map { it.type })
        assertEquals("第一章", parse(path = null).pages[0].lines.joinToString("") { it.text })
    }
}
