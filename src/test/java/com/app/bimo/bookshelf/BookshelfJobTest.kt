/*
 * Drives the bookshelf inside MainActivity against the rule's server. A registered user starts
 * with one local-only book and a two-book server shelf. The test checks that the server's shelf
 * wins and that tapping a row opens the reader route. It also checks select mode, where back
 * leaves and delete clears both server and local state, and that a bus event reloads the shelf.
 */
package com.app.bimo.bookshelf

import android.view.View
import android.widget.CheckBox
import com.app.bimo.library_common.helper.NovelHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.testing.Activities
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.app.bimo.testing.freshProcess
import com.app.bimo.ui.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bookshelf. */
@RunWith(RobolectricTestRunner::class)
class BookshelfJobTest {
    @get:Rule
    val rule = AppRule()

    @get:Rule
    val activities = Activities()

    @Suppress("UNCHECKED_CAST")
    private val MainActivity.shelf get() = supportFragmentManager.fragments.filterIsInstance<BookShelfFragment>().single()
        .ui.rvBook.adapter as BaseQuickAdapter<NovelBean, *>

    private fun MainActivity.names() = shelf.data.map { it.novelName }

    private fun MainActivity.row(i: Int) = shelf.getViewByPosition(i, com.app.bimo.R.id.cb_select) as CheckBox

    @Test
    fun shelfOpensBooksAndSelectedBooksAreDeletedOnTheServerAndLocally() {
        freshProcess()
        rule.loadConfig()
        runBlocking {
            UserHelper.register()
            // on the shelf here only: the server's shelf wins
            NovelHelper.saveBook(NovelBean("n1003", "山城快递员", inBookshelf = 1))
        }
        val uuid = UserHelper.user!!.uuid
        rule.server.store.shelves[uuid] = mutableListOf("n1001", "n1002")
        val main = activities.start(MainActivity::class.java).get()
        rule.waitFor { main.names() == listOf("星港夜航", "青石巷的剑") }
        // n1003 was only on the local shelf, so after syncing with the server its inBookshelf flag
        // is 0.
        assertEquals(0, NovelHelper.getNovelById("n1003")!!.inBookshelf)

        main.shelf.getOnItemClickListener()!!.onItemClick(main.shelf, main.window.decorView, 0)
        assertEquals(listOf("/reader/page", "n1001"), RouteRecorder.postcards.last().run { listOf(path, extras.getString("NovelId")) })

        // long press selects; back leaves select mode before anything else
        main.shelf.getOnItemLongClickListener()!!.onItemLongClick(main.shelf, main.window.decorView, 1)
        rule.idle()
        // Long-pressing row 1 enters select mode with only that row checked. The delete button
        // shows and the bottom navigation hides.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, false, true), listOf(main.ui.tvDelete.visibility, main.ui.bnv.visibility, main.row(0).isChecked, main.row(1).isChecked))
        main.onBackPressed()
        rule.idle()
        // Back only leaves select mode; the activity is not finishing.
        assertEquals(listOf(View.GONE, View.VISIBLE, false), listOf(main.ui.tvDelete.visibility, main.ui.bnv.visibility, main.isFinishing))

        main.shelf.getOnItemLongClickListener()!!.onItemLongClick(main.shelf, main.window.decorView, 0)
        // In select mode a tap toggles selection instead of opening the book, so rows 0 and 1 are
        // both selected before delete.
        main.shelf.getOnItemClickListener()!!.onItemClick(main.shelf, main.window.decorView, 1)
        main.ui.tvDelete.performClick()
        rule.waitFor { main.names().isEmpty() }
        // After deletion the server's shelf is empty and n1001 is no longer flagged locally.
        // Select mode is left and the empty view shows.
        assertEquals(listOf(emptyList<String>(), 0, View.GONE, View.VISIBLE), listOf(rule.server.store.shelves[uuid], NovelHelper.getNovelById("n1001")!!.inBookshelf, main.ui.tvDelete.visibility, main.shelf.recyclerView.rootView.findViewById<View>(com.app.bimo.R.id.tv_empty).visibility))

        // a double tap on the bookshelf tab reloads it
        rule.server.store.shelves[uuid]!! += "n1004"
        // Posting true on this key reloads the shelf, which then picks up n1004 added on the
        // server.
        LiveEventBus.get<Boolean>("refresh_bookshelf_recommend").post(true)
        rule.waitFor { main.names() == listOf("雾海灯塔") }
    }
}
