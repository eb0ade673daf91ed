/*
 * Holds the shared environment of the app tests: one ApiServer started lazily per sandbox, the app
 * instance, and helpers that move Robolectric's main looper clock. before puts every static piece
 * of app state back to a known start and registers RouteRecorder with ARouter. after drains the
 * server's late calls. Between user actions, tests call idle, waitFor and loadConfig.
 */
package com.app.bimo.testing

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import apiserver.ApiServer
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.VersionHelper
import com.app.bimo.library_common.model.AppDatabase
import com.app.bimo.library_common.model.bean.AppConfigBean
import com.app.bimo.library_common.model.bean.ChapterBean
import com.google.gson.Gson
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test rule for app tests under Robolectric: one stand-in API server per sandbox (its URL in `bimo.api.url`),
 * reset to its seed before each test; app state that outlives a test in static fields (database rows, token,
 * user, config) cleared; ARouter initialised with [RouteRecorder] seeing every navigation.
 */
class AppRule : ExternalResource() {
    companion object {
        /**
         * by lazy so the server starts at most once per class loader; the companion init then
         * publishes its URL.
         */
        val server: ApiServer by lazy { ApiServer().apply { start() } }

        init {
            System.setProperty("bimo.api.url", server.baseUrl)
        }
    }

    val server get() = AppRule.server
    val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    override fun before() {
        // System properties are shared by the whole JVM while each Robolectric sandbox loads its
        // own AppRule and server, so the URL is set again for this one.
        System.setProperty("bimo.api.url", server.baseUrl)
        server.reset()
        BaseApplication.APP_STATUS = 1
        AppDatabase.db.clearAllTables()
        UserHelper.token = null
        idle() // a post that reached this queue runs; one whose runnable was dropped stays pending
        // Clears values left pending in these LiveData objects; this follows idle so that posts
        // which can still run are done first.
        listOf(UserHelper.userLiveData, VersionHelper.versionLiveData).forEach(::unstick)
        UserHelper.syncUser(null, false)
        AppConfigHelper.appConfig = AppConfigBean()
        RouteRecorder.postcards.clear()
        ARouter.openDebug()
        ARouter.init(app)
        // A provider meta for RouteRecorder, written straight into ARouter's Warehouse maps after
        // init. Listing it under PretreatmentService's name makes ARouter call onPretreatment on
        // every navigation, with no generated route class.
        val meta = RouteMeta.build(RouteType.PROVIDER, RouteRecorder::class.java, "/bimotest/recorder", "bimotest", -1, Int.MIN_VALUE)
        warehouse("providersIndex")[PretreatmentService::class.java.name] = meta
        warehouse("routes")["/bimotest/recorder"] = meta
    }

    /** Lets the test's late requests land (until none came for 50 ms) so they do not reach the next test. */
    override fun after() {
        // Loops while the call count still changes between two checks about 50 ms apart; n starts
        // at -1 so the loop runs at least once.
        var n = -1
        while (n != server.calls.size) {
            n = server.calls.size
            idle(50)
            Thread.sleep(50)
        }
        // what the last answers posted to the main thread runs too (a LiveData post dropped here would stay pending)
        idle(50)
        ARouter.getInstance().destroy()
    }

    /** A post that came after the last test's main-looper queue was dropped leaves a LiveData pending for good, swallowing every later post. */
    private fun unstick(data: LiveData<*>) = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        .set(data, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))

    /**
     * Reads a static map of ARouter's Warehouse class by reflection; the cast assumes String keys
     * and RouteMeta values, as providersIndex and routes are used here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun warehouse(field: String) = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        .getDeclaredField(field).apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>

    /** Runs the main looper's tasks due within [ms] (its clock moves on by [ms]). */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Loads the app config from the server, as the start does (AppConfigHelper.load). */
    fun loadConfig() {
        // The callback sets the flag; waitFor moves the looper so the answer posted back to the
        // main thread can run.
        var loaded = false
        AppConfigHelper.load { loaded = true }
        waitFor { loaded }
    }

    /** The book's chapters as the server sends them to the current user. */
    fun chapters(novelid: String): List<ChapterBean> = server.store.run {
        // Converts each chapter as the server presents it into the app's ChapterBean through a
        // Gson JSON round trip, for the user of the current token, or null when there is none.
        val book = book(novelid)
        val gson = Gson()
        book.chapters.map { gson.fromJson(gson.toJson(chapterView(book, it, UserHelper.token?.let(::userOf), server.baseUrl)), ChapterBean::class.java) }
    }

    /** Lets time pass (10 ms steps of the main looper's clock) until [done], for work on OkHttp/IO threads. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The timeout is wall-clock time, not looper time. Each round moves the looper 10 ms and
        // sleeps 5 ms so other threads progress, so 10 s can mean up to about 2000 rounds, or 20 s
        // of looper time.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle(10)
            // done is checked only after idle, so even a condition already true moves the clock 10
            // ms.
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(5)
        }
    }
}

/** Records every ARouter navigation (found or not) and lets it go on. */
class RouteRecorder : PretreatmentService {
    companion object {
        /**
         * Shared by all tests in the sandbox; AppRule.before clears it.
         */
        val postcards = mutableListOf<Postcard>()

        fun paths() = postcards.map { it.path }
    }

    override fun onPretreatment(context: Context?, postcard: Postcard): Boolean {
        postcards += postcard
        // Returning true lets every navigation go on after it is recorded.
        return true
    }

    override fun init(context: Context?) {}
}
