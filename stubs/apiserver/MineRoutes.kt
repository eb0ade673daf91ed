// Stand-in API server: endpoints of the mine module (my comments across books) and the
// welfare centre's H5 page (/task-centre under the H5 host).
package apiserver

/** My comments are the book comments of DetailRoutes written by the user; like and delete go through /comment/like, /comment/delete. */
object MineRoutes : Routes {
    override fun install(server: ApiServer) = with(server) {
        get("/mine/comments") { req ->
            val uuid = req.user.uuid
            DetailRoutes.page(req, DetailRoutes.comments(req.store).filter { it.uuid == uuid && it.root == null })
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
