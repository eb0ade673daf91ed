package com.app.bimo.library_common.helper

import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: push registration and clicked notifications. */
@RunWith(RobolectricTestRunner::class)
class PushHelperTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun clickedNotificationOpensTheTaskPage() {
        val posted = mutableListOf<String?>()
        LiveEventBus.get<String>("push_register").observeForever { posted += it }
        PushHelper.init(true)
        rule.waitFor { posted.isNotEmpty() }
        rule.idle(4000)
        assertEquals(listOf(rule.app.getPrefString("pushRegisterId")), posted)

        PushAgent.getInstance(rule.app).deliverNotificationClick(rule.app, UMessage("""{"redirectPosition":11,"taskid":"t1001"}"""))
        rule.waitFor { RouteRecorder.postcards.isNotEmpty() && rule.server.store.jumpClicks.isNotEmpty() }
        val card = RouteRecorder.postcards.single()
        assertEquals("/read/bookDetail", card.path)
        assertEquals("n1001", card.uri.getQueryParameter("NovelId"))
        assertEquals(1, card.extras.getInt("report_referer"))
        assertEquals(listOf("t1001"), rule.server.store.jumpClicks.map { it["taskid"] })
    }

    @Test
    fun payloadBranches() {
        val msgs = listOf(null, "", "{bad", """{"redirectPosition":3,"redirectUrl":"/reader/page?NovelId=n2001","taskid":"t9"}""",
            """{"redirectPosition":11,"taskid":"t1003"}""", """{"redirectPosition":11,"taskid":"nope"}""")
        val paths = mutableMapOf<String?, String?>()
        msgs.forEach { m -> PushHelper.decodeMsg2Path(m) { paths[m] = it } }
        rule.waitFor { paths.size == 6 && rule.server.store.jumpClicks.size == 3 }
        assertEquals(listOf(null, null, null, "/reader/page?NovelId=n2001", "/bimo/MainActivity?tabIndex=bookshop", null), msgs.map { paths[it] })
        assertEquals(setOf("t9" to 1, "t1003" to 1, "nope" to 1), rule.server.store.jumpClicks.map { it["taskid"] to it["referer"] }.toSet())
    }
}
