/*
 * Drives the reading screen through Reader against the app's API server. Each test opens a book,
 * taps the page centre to show the menu and then works one feature: styles, night mode, the more
 * popup, auto page, speech or the timed prompt. It then checks prefs, ReadConfig and ReadHelper
 * state. Before each test, AppRule resets the server and static state, and user() registers a
 * device user, marks the guide as seen and sets page animation 1. close destroys the activity and
 * puts night mode back to MODE_NIGHT_NO, so a night switch does not leak into later tests.
 */
package com.app.bimo.module_read

import android.content.Intent
import android.content.pm.ActivityInfo
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.app.bimo.library_common.ad.show.ReadTimeAd
import com.app.bimo.library_common.constant.ReadConfig
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.getPrefInt
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_reader.entities.PageType
import com.app.bimo.library_reader.page.PageView
import com.app.bimo.module_read.helper.ReadHelper
import com.app.bimo.module_read.service.BaseSpeechService
import com.app.bimo.module_read.ui.activity.ReadActivity
import com.app.bimo.module_read.ui.activity.menu.ClickGuideDialog
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

/** Reader menu and styles, auto page, listening, ads and time. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ReadMenuJobTest {
    @get:Rule
    val rule = AppRule()
    private val r = Reader(rule)
    /**
     * A getter rather than a stored value, because r.activity points to a new activity each time a
     * test calls r.open.
     */
    private val menu get() = r.activity.ui.readMenu

    @Before
    fun user() = r.user()

    @After
    fun close() {
        r.close()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Clicks the first TextView under root, depth first, whose text equals text exactly; the !!
     * fails the test with a NullPointerException when no such label exists.
     */
    private fun click(root: View, text: String) = r.find(root) { it is TextView && it.text == text }!!.performClick()

    private fun openMenu() {
        // A tap at half the read view's width opens the menu; the 300 ms idle runs work the menu
        // posted or delayed before any of its buttons are clicked.
        r.tap(0.5f)
        rule.idle(300)
    }

    @Test
    fun clickGuideStylesNightModeMoreAndFooter() {
        // Marks the guide as unseen (user() set it true), so opening the book shows
        // ClickGuideDialog; clicking its first TextView must store true again.
        rule.app.putPrefBoolean("clickGuide", false)
        // Declaring CONFIG_UI_MODE for ReadActivity lets the night switch reach the running
        // activity instead of recreating it, so r.activity and menu keep pointing to the live
        // instance.
        shadowOf(rule.app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ReadActivity::class.java.name; packageName = rule.app.packageName; configChanges = ActivityInfo.CONFIG_UI_MODE
        })
        r.open("n1003")
        ShadowDialog.getShownDialogs().first { it is ClickGuideDialog }.let { r.find(it.window!!.decorView) { v -> v is TextView }!!.performClick() }
        assertTrue(rule.app.getPrefBoolean("clickGuide"))

        openMenu()
        menu.ui.tvStyle.performClick()
        rule.idle(300)
        // Page count before the size change; four clicks on A+ must lay the chapter out into more
        // pages, and the textSize pref then reads 22.
        val pages = ReadHelper.curChapter!!.pageSize
        val style = r.activity.supportFragmentManager.findFragmentByTag("StyleDialogFragment")!!.requireView()
        repeat(4) { click(style, "A+") }
        rule.waitFor { ReadHelper.curChapter!!.pageSize > pages }
        assertEquals(22, rule.app.getPrefInt("textSize"))

        openMenu()
        menu.ui.tvNight.performClick()
        rule.idle(300)
        // Night mode sets styleIndex to -1, and the pixel at (2, 2) of the drawn read view must
        // equal ReadConfig.backgroundMean, so the page is really painted in the night background.
        assertEquals(-1, ReadConfig.styleIndex)
        assertEquals(ReadConfig.backgroundMean, r.shot(r.activity.ui.readView).getPixel(2, 2))
        assertEquals("日间", menu.ui.tvNight.text)

        openMenu()
        menu.ui.tvMore.performClick()
        rule.idle(300)
        menu.morePopup!!.contentView.findViewById<View>(R.id.tv_book_info)!!.performClick()
        assertTrue("/read/bookDetail" in RouteRecorder.paths())

        // A battery broadcast with level 42 of scale 100; the first PageView of the read view must
        // then hold 42.
        rule.app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100))
        rule.idle()
        assertEquals(42, (r.activity.ui.readView.getChildAt(0) as PageView).battery)
    }

    @Test
    fun autoPageAdvancesAndStopsAtTheEnd() {
        // Auto page must run on its own until the last page of the chapter it is in and then stop;
        // idle(300_000) moves the looper clock five minutes at speed 3.
        r.open("n1003", "n1003c04")
        openMenu()
        menu.ui.tvAuto.performClick()
        assertTrue(r.activity.isAutoPage())
        // A menu tap while auto paging shows AutoPageDialogFragment; its label sets autoSpeed to
        // 3.
        openMenu()
        click(r.activity.supportFragmentManager.findFragmentByTag("AutoPageDialogFragment")!!.requireView(), "快")
        assertEquals(3, ReadConfig.autoSpeed)
        rule.idle(300_000)
        assertFalse(r.activity.isAutoPage())
        assertEquals(ReadHelper.curChapter!!.pageSize - 1, ReadHelper.pageIndex)
    }

    @Test
    fun listeningMovesPagesAndStopsAtABuyPage() {
        // With zero coins the user cannot open a paid chapter, so speech must stop where the
        // reader lands on a BUY page at chapterIndex 3.
        rule.server.store.userOf(UserHelper.token).coins = 0
        r.open("n1001", "n1001c03")
        openMenu()
        menu.ui.tvTts.performClick()
        rule.idle(300)
        // The TTS button only starts BaseSpeechService by intent; Robolectric records started
        // services without creating them, so the test builds the service from that intent.
        val service = Robolectric.buildService(BaseSpeechService::class.java, shadowOf(rule.app).nextStartedService).create()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Robolectric's TextToSpeech never initialises by itself; reporting SUCCESS to its
        // listener is what starts playback.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(BaseSpeechService.isPlay())
        rule.waitFor { shadowOf(service.get()).isStoppedBySelf }
        // All spoken text joined must equal the paragraphs of chapters[2] joined, so every
        // paragraph is read in order with nothing added or left out.
        assertEquals(rule.server.store.book("n1001").chapters[2].paragraphs.joinToString(""), tts.spokenTextList.joinToString(""))
        assertEquals(3, ReadHelper.chapterIndex)
        assertEquals(PageType.BUY, r.page.type)
        service.destroy()
        assertFalse(BaseSpeechService.isRun())
    }

    @Test
    fun timedReadingPromptOnlyWhenConfigured() {
        // Two rounds: readPopupType 0 must show no prompt, while 1 with readPopupIntervalTime 1
        // must show it after 61 s of looper time and a page turn.
        for (on in 0..1) {
            AppConfigHelper.appConfig.adFlowPositionConfig = AppConfigHelper.appConfig.adFlowPositionConfig!!.copy(readPopupType = on, readPopupIntervalTime = 1)
            // Called before each round so the timer of the previous round does not carry into this
            // one.
            ReadTimeAd.stop(true)
            r.open("n1003")
            rule.idle(61_000)
            // A tap near the right edge turns the page; the prompt check comes after it.
            r.tap(0.9f)
            rule.idle()
            assertEquals(on == 1, ShadowDialog.getShownDialogs().any { it.isShowing && r.find(it.window!!.decorView) { v -> v is TextView && v.text == "继续阅读提醒" } != null })
            // Destroys this round's activity before the next open builds a new one.
            r.close()
        }
    }
}
