// Stand-in API server: endpoints of the mine module (my comments across books, like, delete) and the
// welfare centre's H5 page (/task-centre under the H5 host).
package apiserver

/**
 * Comments live in store.extra("comments"), newest last: maps in the app's CommentBean shape plus "uuid" (the
 * author) and "lauds" (uuids that liked it). laudNum, hadLaud and status (1 = own) are worked out per asking user;
 * novelName, authorName and cover come from the book.
 */
object MineRoutes : Routes {
    fun comments(s: Store) = s.extra("comments") { mutableListOf<MutableMap<String, Any?>>() }

    @Suppress("UNCHECKED_CAST")
    private fun lauds(c: MutableMap<String, Any?>) = c.getOrPut("lauds") { mutableSetOf<String>() } as MutableSet<String>

    private fun comment(req: Req) = req.str("commentId").let { id ->
        comments(req.store).firstOrNull { it["commentId"] == id } ?: throw ApiError(Codes.NOT_FOUND, "评论不存在")
    }

    private fun view(s: Store, c: MutableMap<String, Any?>, uuid: String): Map<String, Any?> {
        val book = s.book(c["novelid"] as String?)
        val lauds = lauds(c)
        return c - "uuid" - "lauds" + mapOf(
            "novelName" to book.novelName, "authorName" to book.authorName, "cover" to book.cover, "laudNum" to lauds.size,
            "hadLaud" to if (uuid in lauds) 1 else 0, "status" to if (c["uuid"] == uuid) 1 else 0,
        )
    }

    override fun install(server: ApiServer) = with(server) {
        get("/mine/comments") { req ->
            val uuid = req.user.uuid
            val size = req.int("size", 10).coerceAtLeast(1)
            val mine = comments(req.store).filter { it["uuid"] == uuid }.asReversed()
            mapOf("total" to mine.size, "list" to mine.drop((req.int("page", 1) - 1).coerceAtLeast(0) * size).take(size).map { view(req.store, it, uuid) })
        }
        // Toggles the asking user's like: status 1 = liked now, 0 = like taken back.
        post("/mine/comment/like") { req ->
            val uuid = req.user.uuid
            val lauds = lauds(comment(req))
            mapOf("status" to if (lauds.remove(uuid)) 0 else 1.also { lauds += uuid })
        }
        post("/mine/comment/delete") { req ->
            val c = comment(req)
            if (c["uuid"] != req.user.uuid) throw ApiError(Codes.FORBIDDEN, "只能删除自己的评论")
            comments(req.store).remove(c)
            null
        }
        // The page knows the user by the token the app puts in the query (WebViewHelper.concatHeader) and asks
        // the app for the sign through window.android.getSign().
        get("/task-centre") { req ->
            val u = runCatching { req.store.userOf(req["token"]) }.getOrNull()
            Raw("text/html; charset=UTF-8", """<!DOCTYPE html><html><head><meta charset="utf-8"><title>福利中心</title></head><body>
<h3>福利中心</h3><p id="user">${u?.let { "${it.nickname} · 书币 ${it.coins}" } ?: "请先登录"}</p><p id="sign"></p>
<script>var s = window.android ? android.getSign() : "";
document.getElementById("sign").textContent = s ? "签到任务已就绪" : "签名获取失败";</script></body></html>""")
        }
    }
}
