// Stand-in API server: book detail, recommendations, recommend-ticket votes, book comments and replies (module_detail).
package apiserver

import java.util.UUID

object DetailRoutes : Routes {
    /** A book comment (root null) or a reply under comment `root`, answering reply `to` when set. */
    class Comment(val id: String, val novelid: String, val uuid: String, val content: String, val score: Int, val root: String?, val to: String?) {
        val likes = mutableSetOf<String>()
    }

    class Vote(val uuid: String, val novelid: String, val day: String)

    fun comments(s: Store) = s.extra("comments") { mutableListOf<Comment>() }
    fun votes(s: Store) = s.extra("votes") { mutableListOf<Vote>() }

    /** config userGetRecommendedTicket minus the user's votes this month. */
    private fun ticketsLeft(s: Store, u: Store.User) =
        s.seed.config["userGetRecommendedTicket"].asInt - votes(s).count { it.uuid == u.uuid && it.day.take(7) == s.today().take(7) }

    private fun votedToday(s: Store, u: Store.User?, id: String) = votes(s).any { it.uuid == u?.uuid && it.novelid == id && it.day == s.today() }

    /** Scoring needs a read record of the book. */
    private fun canScore(s: Store, u: Store.User?, id: String) = s.readRecords.any { it.uuid == u?.uuid && it.novelid == id }

    private fun find(req: Req, root: Boolean = false) =
        comments(req.store).firstOrNull { it.id == req["commentId"] && (!root || it.root == null) } ?: throw ApiError(Codes.NOT_FOUND, "评论不存在")

    /** Newest first: `{total, list}` of page `page` (1-based) of `size`. */
    fun page(req: Req, all: List<Comment>): Map<String, Any> {
        val size = req.int("size", 10)
        return mapOf("total" to all.size, "list" to all.asReversed().drop((req.int("page", 1) - 1) * size).take(size).map { view(req, it) })
    }

    /** The app's CommentBean: status 1 = the user's own; for the quoted reply in a reply's replyList, 1 = still there. */
    private fun view(req: Req, c: Comment): Map<String, Any?> {
        val s = req.store
        val me = req.userOrNull
        val book = s.book(c.novelid)
        val replies = comments(s).filter { it.root == c.id }
        val quote = c.to?.let { to -> comments(s).firstOrNull { it.id == to } }
        return mapOf(
            "commentId" to c.id, "novelid" to book.novelid, "novelName" to book.novelName, "authorName" to book.authorName,
            "cover" to book.cover, "nickname" to s.users[c.uuid]?.nickname, "content" to c.content, "laudNum" to c.likes.size,
            "hadLaud" to if (me?.uuid in c.likes) 1 else 0, "replyNum" to replies.size, "status" to if (me?.uuid == c.uuid) 1 else 0,
            "replyList" to when {
                c.root == null -> replies.asReversed().take(3).map { view(req, it) }
                c.to == null -> emptyList()
                else -> listOf(mapOf("nickname" to quote?.let { s.users[it.uuid]?.nickname }, "content" to quote?.content, "status" to if (quote == null) 0 else 1))
            },
        )
    }

    private fun add(req: Req, c: Comment) = c.also { comments(req.store) += it }.let { view(req, it) }

    override fun install(server: ApiServer) = with(server) {
        // NovelBean plus the user's myVoteNum (tickets left), isVote (voted today), canScore; stored votes and scores counted in.
        get("/detail/info") { req ->
            val s = req.store
            val book = s.book(req["novelid"])
            val me = req.userOrNull
            val scores = comments(s).filter { it.novelid == book.novelid && it.score > 0 }.map { it.score }
            val n = book.scoreNum + scores.size
            s.novelView(book, me) + mapOf(
                "voteNum" to book.voteNum + votes(s).count { it.novelid == book.novelid }, "scoreNum" to n,
                "averageScore" to (Math.round((book.score * book.scoreNum + scores.sum()) / n * 10) / 10.0).toString(),
                "canScore" to if (canScore(s, me, book.novelid)) 1 else 0, "myVoteNum" to me?.let { ticketsLeft(s, it) },
                "isVote" to if (votedToday(s, me, book.novelid)) 1 else 0,
            )
        }
        // Three other books, same channel first, then by heat; `change` = n gives the n-th next set (round robin).
        get("/detail/recommend") { req ->
            val book = req.store.book(req["novelid"])
            val others = req.store.seed.books.filter { it !== book }.sortedWith(compareBy({ it.channel != book.channel }, { -it.hotNum }))
            val from = req.int("change") * 3 % others.size
            (others + others).subList(from, from + 3).map { req.store.novelView(it, req.userOrNull) }
        }
        // true = counted; false = the user already voted for this book today; no tickets left is an error.
        post("/detail/vote") { req ->
            val s = req.store
            val me = req.user
            val book = s.book(req["novelid"])
            if (ticketsLeft(s, me) <= 0) throw ApiError(Codes.BAD_REQUEST, "本月推荐票已用完")
            !votedToday(s, me, book.novelid) && votes(s).add(Vote(me.uuid, book.novelid, s.today()))
        }
        get("/comment/list") { req ->
            val id = req.store.book(req["novelid"]).novelid
            page(req, comments(req.store).filter { it.root == null && it.novelid == id })
        }
        // score 0 = none, else 1..10 (needs canScore).
        post("/comment/publish") { req ->
            val me = req.user
            val book = req.store.book(req["novelid"])
            val score = req.int("score")
            if (score !in 0..10) throw ApiError(Codes.BAD_REQUEST, "评分无效")
            if (score > 0 && !canScore(req.store, me, book.novelid)) throw ApiError(Codes.BAD_REQUEST, "阅读本书一定时间后即可评分")
            add(req, Comment(UUID.randomUUID().toString(), book.novelid, me.uuid, req.str("content"), score, null, null))
        }
        // A comment or a reply; status 1 = now liked, 0 = like taken back.
        post("/comment/like") { req ->
            val me = req.user
            val c = find(req)
            mapOf("status" to if (c.likes.add(me.uuid)) 1 else 0.also { c.likes.remove(me.uuid) })
        }
        // The user's own comment (with its replies) or reply.
        post("/comment/delete") { req ->
            val me = req.user
            val c = find(req)
            if (c.uuid != me.uuid) throw ApiError(Codes.FORBIDDEN, "只能删除自己的评论")
            comments(req.store).removeAll { it === c || it.root == c.id }
            null
        }
        get("/comment/detail") { req ->
            val c = find(req, true)
            mapOf("comment" to view(req, c), "reply" to page(req, comments(req.store).filter { it.root == c.id }))
        }
        // replyType 1 = to the comment, 2 = to its reply replyId.
        post("/comment/reply") { req ->
            val me = req.user
            val c = find(req, true)
            val to = if (req.int("replyType", 1) != 2) null
            else comments(req.store).firstOrNull { it.id == req["replyId"] && it.root == c.id } ?: throw ApiError(Codes.NOT_FOUND, "回复不存在")
            add(req, Comment(UUID.randomUUID().toString(), c.novelid, me.uuid, req.str("content"), 0, c.id, to?.id))
        }
    }
}
