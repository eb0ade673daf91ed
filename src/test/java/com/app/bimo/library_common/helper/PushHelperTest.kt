/*
 * Checks push setup and the handling of clicked push payloads, run under Robolectric with the
 * shared AppRule. init must post the stored push registration id on the "push_register" event.
 * decodeMsg2Path must turn each payload into an in-app path or null, and must report every payload
 * that carries a taskid to the test server. The event observer is attached before init because
 * posting happens asynchronously, and the test then waits for it.
 */
package com.app.bimo.library_common.helper

import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.testing.AppRule
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Push registration and clicked notifications' payloads (a click during the start: MainJobTest). */
@RunWith(RobolectricTestRunner::class)
class PushHelperTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun initRegistersAndPostsTheToken() {
        val posted = mutableListOf<String?>()
        // observeForever needs no lifecycle owner, so the list collects every value posted under
        // the key, nulls included.
        LiveEventBus.get<String>("push_register").observeForever { posted += it }
        PushHelper.init(true)
        rule.waitFor { posted.isNotEmpty() }
        // Idling a further 4000 ms after the first post gives any repeat post time to arrive, so
        // the single-element equality below also proves the id is posted only once.
        rule.idle(4000)
        assertEquals(listOf(rule.app.getPrefString("pushRegisterId")), posted)
    }

    @Test
    fun payloadBranches() {
        val msgs = listOf(null, "", "{bad", """{"redirectPosition":3,"redirectUrl":"/reader/page?NovelId=n2001","taskid":"t9"}""",
            """{"redirectPosition":11,"taskid":"t1003"}""", """{"redirectPosition":11,"taskid":"nope"}""")
        val paths = mutableMapOf<String?, String?>()
        msgs.forEach { m -> PushHelper.decodeMsg2Path(m) { paths[m] = it } }
        // Six callbacks but only three click reports: the null, empty and malformed payloads
        // produce no path and no report. Each payload with a taskid is reported with referer 1,
        // even the one whose position yields no path.
        rule.waitFor { paths.size == 6 && rule.server.store.jumpClicks.size == 3 }
        assertEquals(listOf(null, null, null, "/reader/page?NovelId=n2001", "/bimo/MainActivity?tabIndex=bookshop", null), msgs.map { paths[it] })
        assertEquals(setOf("t9" to 1, "t1003" to 1, "nope" to 1), rule.server.store.jumpClicks.map { it["taskid"] to it["referer"] }.toSet())
    }
}
