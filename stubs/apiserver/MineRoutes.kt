// Stand-in API server: endpoints of the mine module (my comments across books; verify code, login, bind mobile;
// account and its records; reading preference; footprint) and the welfare centre's H5 page (/task-centre under
// the H5 host).
package apiserver

import kotlin.random.Random

/** My comments are the book comments of DetailRoutes written by the user; like and delete go through /comment/like, /comment/delete. */
object MineRoutes : Routes {
    /** mobile -> the 4-digit code sent to it; kept until a login or bind uses it. */
    fun codes(s: Store) = s.extra("codes") { HashMap<String, String>() }

    /** uuid -> liked category ids. */
    fun likes(s: Store) = s.extra("likes") { HashMap<String, List<Int>>() }

    private fun useCode(req: Req) = req.str("mobile").also {
        if (codes(req.store)[it] != req.str("code")) throw ApiError(Codes.BAD_REQUEST, "验证码错误")
        codes(req.store).remove(it)
    }

    override fun install(server: ApiServer) = with(server) {
        get("/mine/comments") { req ->
            val uuid = req.user.uuid
            DetailRoutes.page(req, DetailRoutes.comments(req.store).filter { it.uuid == uuid && it.root == null })
        }
        // type 1 login, 2 bind (needs the token); asking again sends the same code.
        post("/user/verifyCode") { req ->
            val mobile = req.str("mobile")
            if (!mobile.matches(Regex("1\\d{10}"))) throw ApiError(Codes.BAD_REQUEST, "手机号码格式错误")
            if (req["type"] == "2") req.user
            codes(req.store).getOrPut(mobile) { "%04d".format(Random.nextInt(10000)) }
            null
        }
        // The mobile's user (made if new: isRegister 1) gets a token.
        post("/user/login") { req ->
            val s = req.store
            val mobile = useCode(req)
            val old = s.users.values.firstOrNull { it.mobile == mobile }
            val user = (old ?: s.newUser(req["androidid"] ?: "", mobile)).apply { isFromChannel = req.int("isFromChannel") }
            mapOf("token" to s.issueToken(user), "isRegister" to if (old == null) 1 else 0)
        }
        post("/user/bindMobile") { req ->
            val u = req.user
            if (req.store.users.values.any { it.mobile == req["mobile"] && it !== u }) throw ApiError(Codes.BAD_REQUEST, "该手机号已绑定其他账号")
            u.mobile = useCode(req)
            null
        }
        get("/mine/account") { req -> mapOf("bookCoin" to req.user.coins, "bookTicket" to req.user.tickets) }
        // Paid orders (amount in fen, coins without the gift) and bought chapters, newest first.
        get("/mine/chargeRecords") { req ->
            val uuid = req.user.uuid
            req.store.orders.values.filter { it.uuid == uuid && it.paid }.reversed()
        }
        get("/mine/consumeRecords") { req ->
            val s = req.store
            s.purchases[req.user.uuid].orEmpty().reversed().map { id ->
                val book = s.seed.books.first { id.startsWith(it.novelid) }
                val c = s.chapter(book, id)
                mapOf("novelName" to book.novelName, "chapterTitle" to c.title, "bookCoin" to c.bookCoin)
            }
        }
        get("/mine/like") { req ->
            val mine = likes(req.store)[req.user.uuid].orEmpty()
            req.store.seed.categories.map { mapOf("id" to it.id, "name" to it.name, "checked" to if (it.id in mine) 1 else 0) }
        }
        // channel 1 male / 2 female; categoryIds comma-separated.
        post("/mine/like") { req ->
            val u = req.user
            if (req.int("channel") !in 1..2) throw ApiError(Codes.BAD_REQUEST, "请选择频道")
            val ids = req.store.seed.categories.map { it.id.toString() }
            likes(req.store)[u.uuid] = req["categoryIds"].orEmpty().split(',').filter { it.isNotEmpty() }
                .map { if (it in ids) it.toInt() else throw ApiError(Codes.NOT_FOUND, "分类不存在") }
            u.channel = req.int("channel")
            null
        }
        // Books of the user's uploaded reading records, latest read first, with the last chapter read.
        get("/mine/footprint") { req ->
            val s = req.store
            val u = req.user
            s.readRecords.filter { it.uuid == u.uuid }.sortedByDescending { it.createTime }.distinctBy { it.novelid }.map { r ->
                val book = s.book(r.novelid)
                s.novelView(book, u) + ("lastChapterTitle" to book.chapters.firstOrNull { it.chapterid == r.chapterIds.substringAfterLast(',') }?.title)
            }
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
