/*
 * Checks how chapter content is located and cached. The first test shows that a seeded chapter's
 * decoded content path matches the store's URL. Its content is then fetched once over
 * /novel/content and served from the cache afterwards. The second test builds bare chapters to
 * walk each branch of getContentPath: plain URLs, "v1."-prefixed AES paths, key-id paths,
 * web-sourced books, the ossPath fallback and empty input.
 */
package com.app.bimo.library_common.repository

import apiserver.Store
import com.app.bimo.library_common.model.bean.ChapterBean
import com.app.bimo.testing.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Chapter content cache and the content-path protocol. */
@RunWith(RobolectricTestRunner::class)
class NovelRepositoryTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun contentComesFromTheDecodedPathThenFromTheCache() = runBlocking {
        rule.loadConfig()
        val store = rule.server.store
        for (id in listOf("n1003", "n1002", "n1001")) {
            val chapter = rule.chapters(id).first()
            val seed = store.book(id).chapters.first()
            assertEquals(store.contentUrl(rule.server.baseUrl, store.book(id), seed), chapter.getContentPath())
            assertFalse(chapter.hasContent())
            // The first fetch downloads the text and the second is served from the cache, so three
            // books cost three content requests in all.
            assertEquals(store.text(seed), NovelRepository.getContentByChapter(chapter, true, -1, null).content)
            assertTrue(chapter.hasContent())
            assertEquals(store.text(seed), NovelRepository.getContentByChapter(chapter, true, -1, null).content)
        }
        assertEquals(3, rule.server.calls("/novel/content").size)
        // The fourth n1001 chapter comes back with empty content and makes no content request.
        assertEquals("", NovelRepository.getContentByChapter(rule.chapters("n1001")[3], true, -1, null).content)
        assertEquals(3, rule.server.calls("/novel/content").size)
    }

    @Test
    fun contentPathBranches() {
        rule.loadConfig()
        val p = rule.server.store.seed.protocol
        val keys = rule.server.store.seed.pathKeys
        val url = "http://127.0.0.1/novel/content?chapterid=x"
        // Builds a chapter with only the path fields set. A pathKeyId of -1 selects neither key-id
        // branch.
        fun path(path: String?, keyId: Long = -1, from: Int = 0, oss: String? = null) =
            ChapterBean(path = path, ossPath = oss, novelFrom = from).apply { pathKeyId = keyId }.getContentPath()
        assertEquals(url, path(url))
        // A "v1." prefix means AES with the protocol key and IV. A body that fails to decrypt is
        // returned unchanged, prefix and all.
        assertEquals(url, path("v1." + Store.aes(url, p.aesKey, p.aesIv)))
        assertEquals("garbled", path("v1.garbled"))
        // Key id 1 uses key "1", while an unknown id such as 7 falls back to key "2", both with
        // the path IV.
        assertEquals(url, path(Store.aes(url, keys.getValue("1"), p.pathIv), keyId = 1))
        assertEquals(url, path(Store.aes(url, keys.getValue("2"), p.pathIv), keyId = 7))
        // For novelFrom 1 the path is returned untouched even with a "v1." prefix. A null path
        // falls back to ossPath, and an empty path stays empty.
        assertEquals("v1.x", path("v1.x", from = 1))
        assertEquals(url, path(null, oss = url))
        assertEquals("", path(""))
    }
}
