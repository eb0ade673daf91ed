/*
 * Checks the offline cache behind Retrofit calls. A GET answer is kept and served again once the
 * shadow connectivity manager reports no active network. app/version is never stored and reaches
 * the server every time.
 */
package com.app.bimo.library_common.helper

import android.content.Context
import android.net.ConnectivityManager
import apiserver.Raw
import com.app.bimo.library_common.api.AppService
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.repository.ShopRepository
import com.app.bimo.testing.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Offline cache and @ResponseNoCache. */
@RunWith(RobolectricTestRunner::class)
class LocalCacheHelperTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun getAnswersAreServedOfflineUnlessMarkedNoCache() = runBlocking {
        val server = rule.server
        val online = ShopRepository.getRankIndex(1).map { it.moduleid }
        RetrofitHelper.create(AppService::class.java).getVersion().data()
        // Nothing is cached under the version URL, so it cannot be answered offline from the
        // cache.
        assertNull(LocalCacheHelper[server.baseUrl + "app/version", String::class.java])

        shadowOf(rule.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals(online, ShopRepository.getRankIndex(1).map { it.moduleid })
        // Offline, rank/index came from the cache, so the server saw only the first call.
        assertEquals(1, server.calls("/rank/index").size)
        assertEquals("1.1.0", RetrofitHelper.create(AppService::class.java).getVersion().data().version)
        // The version call reached the server both times, online and offline.
        assertEquals(2, server.calls("/app/version").size)
    }

    @Test
    fun anAnswerWithoutContentTypeIsCachedAndAnErrorStatusKeepsIt() = runBlocking {
        val server = rule.server
        // Raw answers with an empty content type and a JSON body, and the answer is still cached.
        server.get("/rank/index") { Raw("", """{"code":0,"msg":"ok","data":[{"moduleid":"m9","name":"榜"}]}""") }
        assertEquals(listOf("m9"), ShopRepository.getRankIndex(1).map { it.moduleid })
        server.get("/rank/index") { Raw("text/plain", "busy", 503) }
        // A 503 makes the call fail, yet the offline call below still returns the earlier cached
        // answer.
        assertTrue(runCatching { ShopRepository.getRankIndex(1) }.isFailure)
        shadowOf(rule.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals(listOf("m9"), ShopRepository.getRankIndex(1).map { it.moduleid })
    }
}
