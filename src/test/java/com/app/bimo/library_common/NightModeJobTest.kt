/*
 * Checks NightHelper.switchNightMode on live activities. Switching saves the choice in
 * preferences, sets AppCompat's default night mode and recreates an ordinary page but not
 * ReadActivity. It also sets the reader's navigation bar colour and posts the mode once per call.
 * A second test checks the bar colour of pages created after each switch.
 */
package com.app.bimo.library_common

import android.content.pm.ActivityInfo
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.helper.NightHelper
import com.app.bimo.module_mine.ui.activity.LoginActivity
import com.app.bimo.testing.AppRule
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Stands for the reader, which NightHelper tells apart by its simple name. */
class ReadActivity : AppCompatActivity()

/** Night mode. */
@RunWith(RobolectricTestRunner::class)
class NightModeJobTest {
    @get:Rule
    val rule = AppRule()
    /**
     * The colour resource handed to NightHelper; the reader's navigation bar is expected to take
     * it.
     */
    private val night = R.color.common_text

    /** Pages declare that they handle uiMode (manifest configChanges), so only NightHelper recreates them. */
    @Before
    fun pagesHandleUiMode() = listOf(AppCompatActivity::class.java, ReadActivity::class.java).forEach {
        shadowOf(rule.app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = it.name; packageName = rule.app.packageName; configChanges = ActivityInfo.CONFIG_UI_MODE
        })
    }

    @After
    fun dayAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

    @Test
    fun switchNightModeSavesRecreatesOtherPagesAndPosts() {
        val posted = mutableListOf<Boolean>()
        LiveEventBus.get<Boolean>("isNightMode").observeForever { posted += it }
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val reader = Robolectric.buildActivity(ReadActivity::class.java).setup()
        val (pageBefore, readerBefore) = page.get() to reader.get()

        // The reader and the page are each switched once, so two true values reach the bus
        // observer.
        NightHelper.switchNightMode(readerBefore, true, night)
        NightHelper.switchNightMode(pageBefore, true, night)
        rule.idle()

        assertTrue(rule.app.getPrefBoolean("nightMode"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // After recreation the controller returns a new page instance, while the reader keeps its
        // own.
        assertNotSame(pageBefore, page.get())
        assertSame(readerBefore, reader.get())
        assertEquals(ContextCompat.getColor(readerBefore, night), readerBefore.window.navigationBarColor)
        assertEquals(listOf(true, true), posted)
    }

    @Test
    fun aPageCreatedAfterASwitchGetsTheSavedModesBar() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Builds a new LoginActivity on each call, so its bar reflects the mode saved at creation.
        fun bar() = Robolectric.buildActivity(LoginActivity::class.java).setup().get().window.navigationBarColor
        NightHelper.switchNightMode(page.get(), true, night)
        rule.idle()
        assertEquals(Color.BLACK, bar())
        NightHelper.switchNightMode(page.get(), false, night)
        rule.idle()
        // A page created in night mode gets a black bar, and one created in day mode a white bar.
        assertEquals(Color.WHITE, bar())
    }
}
