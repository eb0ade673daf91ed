// Stand-in API server: the seed (made-up books, config, version) and the in-memory state of one run.
package apiserver

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** seed.json; see /work/notes/API.md. */
class Seed(
    val protocol: Protocol,
    val configKey: String,
    val pathKeys: Map<String, String>,
    val pathKeyId: Long,
    val config: JsonObject,
    val systemAppConfig: JsonObject,
    val version: JsonObject,
    val operators: Map<String, String>,
    val newUserCoins: Int,
    val pushTasks: Map<String, String>,
    val categories: List<Category>,
    val rankIndex: List<RankIndex>,
    val books: List<Book>,
) {
    /** AES keys/IVs the app also holds: aesKey+aesIv for "v1." paths, pathIv for key-map paths, configIv for systemAppConfig. */
    class Protocol(val aesKey: String, val aesIv: String, val pathIv: String, val configIv: String)
    class Category(val id: Int, val name: String, val channel: Int)

    /** sort: the Book field a rank orders by (hotNum, readNum, score, voteNum, updateTime). */
    class RankIndex(val moduleid: String, val name: String, val sort: String)

    /** pathEncoding: how chapter paths are sent — "plain" URL, "v1" (fixed key) or "key" (key of pathKeyId). */
    class Book(
        val novelid: String, val novelName: String, val authorName: String, val cover: String?, val channel: Int,
        val categoryId: Int, val summary: String, val score: Double, val scoreNum: Int, val readNum: Long, val hotNum: Long,
        val voteNum: Int, val isComplete: Int, val status: Int, val pathEncoding: String, val updateTime: Long,
        val chapters: List<Chapter>,
    )

    class Chapter(val chapterid: String, val title: String, val bookCoin: Int, val paragraphs: List<String>)
}

class Store(val seed: Seed) {
    class User(
        val uuid: String, var androidid: String, var mobile: String?, var nickname: String, var coins: Int,
        var channel: Int = 0, var regid: String? = null, var isFromChannel: Int = 0, var isVip: Int = 0,
        /** 书券: the gifts of paid combos. */
        var tickets: Int = 0,
    )

    class Token(val uuid: String, var expiresAt: Long)
    class Order(val id: String, val uuid: String, val amount: Int, val coins: Int, var paid: Boolean = false, val createTime: Long = System.currentTimeMillis())
    data class ReadRecord(val uuid: String, val novelid: String, val chapterIds: String, val readTime: Long, val createTime: Long)

    val users = LinkedHashMap<String, User>()
    val tokens = HashMap<String, Token>()
    var tokenTtlMs = 7 * 24 * 3600 * 1000L

    /** uuid -> novelids on the shelf, latest first. */
    val shelves = HashMap<String, MutableList<String>>()

    /** uuid -> chapterids bought. */
    val purchases = HashMap<String, MutableSet<String>>()
    val readRecords = ArrayList<ReadRecord>()
    val orders = LinkedHashMap<String, Order>()

    /** uuid -> days ("yyyy-MM-dd") with a daily check. */
    val daily = HashMap<String, MutableList<String>>()
    val channelReports = ArrayList<Map<String, Any?>>()
    val jumpClicks = ArrayList<Map<String, Any?>>()
    val deviceReports = ArrayList<Map<String, Any?>>()
    val pushTasks = HashMap(seed.pushTasks)
    val usedOperatorTokens = HashSet<String>()
    private val extras = HashMap<String, Any>()

    /** State a module keeps for its own endpoints (made on first use, dropped by reset). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> extra(name: String, init: () -> T): T = extras.getOrPut(name, init) as T

    fun newUser(androidid: String, mobile: String?): User =
        User("u" + UUID.randomUUID().toString().replace("-", "").take(12), androidid, mobile,
            mobile?.let { "书友" + it.takeLast(4) } ?: "游客${users.size + 1}", seed.newUserCoins).also { users[it.uuid] = it }

    fun issueToken(user: User): String =
        UUID.randomUUID().toString().also { tokens[it] = Token(user.uuid, System.currentTimeMillis() + tokenTtlMs) }

    fun userOf(token: String?): User {
        val t = token?.let { tokens[it] } ?: throw ApiError(Codes.NOT_LOGGED_IN, "请先登录")
        if (t.expiresAt < System.currentTimeMillis()) throw ApiError(Codes.TOKEN_EXPIRED, "登录已过期")
        return users.getValue(t.uuid)
    }

    /** Lets a test make a token expire. */
    fun expire(token: String) {
        tokens[token]?.expiresAt = 0
    }

    /** Only a test's own call marks an order paid; the app's endpoints never do. */
    fun markPaid(orderId: String) {
        orders.getValue(orderId).paid = true
    }

    fun book(novelid: String?): Seed.Book = seed.books.firstOrNull { it.novelid == novelid } ?: throw ApiError(Codes.NOT_FOUND, "书籍不存在")

    fun chapter(book: Seed.Book, chapterid: String?): Seed.Chapter =
        book.chapters.firstOrNull { it.chapterid == chapterid } ?: throw ApiError(Codes.NOT_FOUND, "章节不存在")

    fun canRead(user: User?, chapter: Seed.Chapter): Boolean =
        chapter.bookCoin == 0 || (user != null && purchases[user.uuid]?.contains(chapter.chapterid) == true)

    fun text(chapter: Seed.Chapter): String = chapter.paragraphs.joinToString("\n")

    fun today(): String = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /** A book as the app's NovelBean, with the user's shelf state. */
    fun novelView(book: Seed.Book, user: User?): Map<String, Any?> {
        val last = book.chapters.last()
        return mapOf(
            "novelid" to book.novelid, "novelName" to book.novelName, "authorName" to book.authorName, "cover" to book.cover,
            "summary" to book.summary, "categoryName" to seed.categories.firstOrNull { it.id == book.categoryId }?.name,
            "channel" to book.channel, "novelFrom" to 0, "isComplete" to book.isComplete, "status" to book.status,
            "inBookshelf" to if (user != null && shelves[user.uuid]?.contains(book.novelid) == true) 1 else 0,
            "chapterNum" to book.chapters.size, "wordNum" to book.chapters.sumOf { text(it).length },
            "readNum" to book.readNum, "hotNum" to book.hotNum, "voteNum" to book.voteNum, "scoreNum" to book.scoreNum,
            "averageScore" to book.score.toString(),
            "lastChapter" to mapOf("chapterid" to last.chapterid, "chapterTitle" to last.title, "updateTime" to book.updateTime),
        )
    }

    /** A chapter as the app's ChapterBean: path (the content URL, encoded as the book says) only when the user may read it. */
    fun chapterView(book: Seed.Book, chapter: Seed.Chapter, user: User?, baseUrl: String): Map<String, Any?> {
        val readable = canRead(user, chapter)
        val index = book.chapters.indexOf(chapter)
        return mapOf(
            "novelid" to book.novelid, "novelFrom" to 0, "index" to index, "chapterNumber" to index + 1,
            "chapterid" to chapter.chapterid, "chapterTitle" to chapter.title, "bookCoin" to chapter.bookCoin,
            "canRead" to if (readable) 1 else 0, "showLock" to if (chapter.bookCoin > 0 && !readable) 1 else 0,
            "wordNum" to text(chapter).length, "chapterUpdateTime" to (book.updateTime + index).toInt(),
            "lastUpdateTime" to book.updateTime, "hadRead" to 0, "ossPath" to "",
            "path" to if (readable) encodePath(book, contentUrl(baseUrl, book, chapter)) else "",
            "pathKeyId" to if (book.pathEncoding == "key") seed.pathKeyId else -1,
        )
    }

    fun contentUrl(baseUrl: String, book: Seed.Book, chapter: Seed.Chapter) =
        "${baseUrl}novel/content?novelid=${book.novelid}&chapterid=${chapter.chapterid}"

    /** The app's chapter-path protocol (ChapterBean.getContentPath decodes it). */
    fun encodePath(book: Seed.Book, url: String): String = when (book.pathEncoding) {
        "v1" -> "v1." + aes(url, seed.protocol.aesKey, seed.protocol.aesIv)
        "key" -> aes(url, seed.pathKeys.getValue(seed.pathKeyId.toString()), seed.protocol.pathIv)
        else -> url
    }

    companion object {
        /** Base64 of AES/CBC/PKCS5Padding. */
        fun aes(text: String, key: String, iv: String): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
        }
    }
}
