// Stand-in API server: endpoints of the common library (user, app config, push, records, chapters, shelf, ranks).
package apiserver

import com.google.gson.JsonObject
import java.security.MessageDigest

object CommonRoutes : Routes {
    override fun install(server: ApiServer) = with(server) {
        // A device with a known androidid gets its device user (no mobile) back; otherwise a new user.
        post("/user/register") { req ->
            val androidid = req["androidid"] ?: ""
            val s = req.store
            val old = s.users.values.firstOrNull { androidid.isNotEmpty() && it.androidid == androidid && it.mobile == null }
            val user = old ?: s.newUser(androidid, null)
            user.regid = req["regid"] ?: user.regid
            user.isFromChannel = req.int("isFromChannel")
            mapOf("token" to s.issueToken(user), "isRegister" to if (old == null) 1 else 0)
        }
        get("/user/info") { req ->
            val u = req.user
            mapOf(
                "uuid" to u.uuid, "nickname" to u.nickname, "mobile" to u.mobile, "channel" to u.channel,
                "bookCoin" to u.coins, "isVip" to u.isVip, "vipTips" to if (u.isVip == 1) "VIP会员" else "开通会员免广告",
                "hasBindChannel" to if (u.isFromChannel == 1) 1 else 0,
            )
        }
        // Counted once per user and day.
        post("/user/daily") { req ->
            val days = req.store.daily.getOrPut(req.user.uuid) { mutableListOf() }
            val today = req.store.today()
            val first = today !in days
            if (first) days += today
            mapOf("date" to today, "first" to first)
        }
        // Accepts an expired (but not logged-out) token and replaces it.
        post("/user/refreshToken") { req ->
            val s = req.store
            val old = req.token?.let { s.tokens.remove(it) } ?: throw ApiError(Codes.NOT_LOGGED_IN, "请先登录")
            mapOf("token" to s.issueToken(s.users.getValue(old.uuid)), "isRegister" to 0)
        }
        post("/user/logout") { req ->
            req.user
            req.store.tokens.remove(req.token)
            emptyMap<String, Any>()
        }
        get("/user/sign") { req ->
            val expire = System.currentTimeMillis() / 1000 + 3600
            val sign = MessageDigest.getInstance("SHA-256").digest("${req.user.uuid}:$expire".toByteArray()).joinToString("") { "%02x".format(it) }
            mapOf("sign" to sign, "expire" to expire)
        }
        // The operator token (single use) stands for the SIM's number; that number's user is logged in (made if new).
        post("/user/quickLogin") { req ->
            val s = req.store
            val opToken = req.str("opToken")
            req.str("token")
            val mobile = s.seed.operators[req.str("operator")]
            if (mobile == null || !s.usedOperatorTokens.add(opToken)) throw ApiError(Codes.OPERATOR_TOKEN_INVALID, "一键登录授权失效，请使用验证码登录")
            val old = s.users.values.firstOrNull { it.mobile == mobile }
            val user = old ?: s.newUser(req["androidid"] ?: "", mobile)
            user.isFromChannel = req.int("isFromChannel")
            mapOf("token" to s.issueToken(user), "isRegister" to if (old == null) 1 else 0)
        }

        // systemAppConfig is encrypted with configKey (also handed out); chapter paths of "key" books use pathKeys[pathKeyId].
        get("/app/config") { req ->
            val seed = req.store.seed
            seed.config.deepCopy().apply {
                addProperty("systemAppConfig", Store.aes(seed.systemAppConfig.toString(), seed.configKey, seed.protocol.configIv))
                addProperty("configKey", seed.configKey)
                add("pathKeys", gson.toJsonTree(seed.pathKeys))
                addProperty("pathKeyId", seed.pathKeyId)
                addProperty("serverTime", System.currentTimeMillis() / 1000)
            }
        }
        get("/app/version") { req -> req.store.seed.version }
        post("/app/channel") { req ->
            req.store.channelReports += mapOf("uuid" to req.userOrNull?.uuid, "type" to req.int("type"),
                "channel" to req["channel"], "isFromChannel" to req.int("isFromChannel"))
            null
        }
        get("/push/path") { req -> req.store.pushTasks[req.str("taskid")] ?: throw ApiError(Codes.NOT_FOUND, "推送任务不存在") }
        post("/report/jumpClick") { req ->
            req.store.jumpClicks += mapOf("uuid" to req.userOrNull?.uuid, "taskid" to req["taskid"], "referer" to req.int("referer"))
            null
        }
        post("/report/device") { req ->
            req.store.deviceReports += mapOf("uuid" to req.userOrNull?.uuid, "deviceToken" to req["deviceToken"])
            null
        }
        // JSON list of records; a record sent again (same novel and createTime) replaces the earlier one.
        post("/record/upload") { req ->
            val uuid = req.user.uuid
            val list = req.json(Array<JsonObject>::class.java).map {
                Store.ReadRecord(uuid, it["novelid"].asString, it["chapterIds"]?.asString ?: "", it["readTime"].asLong, it["createTime"].asLong)
            }
            req.store.readRecords.removeAll { old -> list.any { it.uuid == old.uuid && it.novelid == old.novelid && it.createTime == old.createTime } }
            req.store.readRecords += list
            mapOf("count" to list.size)
        }

        get("/novel/detail") { req -> req.store.run { novelView(book(req["novelid"]), req.userOrNull) } }
        get("/novel/chapters") { req ->
            val book = req.store.book(req["novelid"])
            mapOf("total" to book.chapters.size, "novelType" to 1, "lastUpdateTime" to book.updateTime,
                "list" to book.chapters.map { req.store.chapterView(book, it, req.userOrNull, baseUrl) })
        }
        // The URL the chapter path encodes; only free or bought chapters are served.
        get("/novel/content") { req ->
            val s = req.store
            val chapter = s.chapter(s.book(req["novelid"]), req["chapterid"])
            if (!s.canRead(req.userOrNull, chapter)) throw ApiError(Codes.FORBIDDEN, "章节未解锁")
            s.text(chapter)
        }
        post("/novel/buyChapter") { req ->
            val s = req.store
            val user = req.user
            val book = s.book(req["novelid"])
            val chapter = s.chapter(book, req["chapterid"])
            if (!s.canRead(user, chapter)) {
                if (user.coins < chapter.bookCoin) throw ApiError(Codes.COINS_SHORT, "书币不足，请充值")
                user.coins -= chapter.bookCoin
                s.purchases.getOrPut(user.uuid) { mutableSetOf() } += chapter.chapterid
            }
            s.chapterView(book, chapter, user, baseUrl)
        }

        get("/bookshelf/list") { req ->
            val user = req.user
            req.store.shelves[user.uuid].orEmpty().map { req.store.novelView(req.store.book(it), user) }
        }
        // novelid: one id or several separated by commas; added books go to the front.
        post("/bookshelf/add") { req ->
            val shelf = req.store.shelves.getOrPut(req.user.uuid) { mutableListOf() }
            req.str("novelid").split(',').reversed().forEach { req.store.book(it); shelf.remove(it); shelf.add(0, it) }
            null
        }
        post("/bookshelf/remove") { req ->
            req.store.shelves[req.user.uuid]?.removeAll(req.str("novelid").split(',').toSet())
            null
        }

        get("/rank/index") { req -> req.store.seed.rankIndex.map { mapOf("moduleid" to it.moduleid, "name" to it.name) } }
        // Books of the channel (1 male, 2 female; other values: all), best first by the rank's sort field.
        get("/rank/list") { req ->
            val rank = req.store.seed.rankIndex.firstOrNull { it.moduleid == req["type"] } ?: throw ApiError(Codes.NOT_FOUND, "榜单不存在")
            val channel = req.int("channel")
            req.store.seed.books.filter { channel !in 1..2 || it.channel == channel }
                .sortedByDescending {
                    when (rank.sort) {
                        "readNum" -> it.readNum.toDouble(); "score" -> it.score; "voteNum" -> it.voteNum.toDouble()
                        "updateTime" -> it.updateTime.toDouble(); else -> it.hotNum.toDouble()
                    }
                }
                .map { req.store.novelView(it, req.userOrNull) }
        }
    }
}
