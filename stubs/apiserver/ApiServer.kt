// Stand-in API server: the app's backend, in process on 127.0.0.1 with a free port (JDK HttpServer, gson).
// Every answer is {"code":0,"msg":"ok","data":...}; code != 0 is an error. Routes are registered with get/post;
// every top-level object in package apiserver whose name ends in "Routes" and implements Routes is installed.
package apiserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** A module's endpoints: `object XxxRoutes : Routes { override fun install(server: ApiServer) { server.get("/x") { … } } }`. */
interface Routes {
    fun install(server: ApiServer)
}

/** A handler result sent as it is (not in the envelope) with its HTTP status, e.g. an H5 page: `Raw("text/html; charset=UTF-8", html)`. */
class Raw(val contentType: String, val body: String, val status: Int = 200)

/** Answered as {"code":code,"msg":message}. */
class ApiError(val code: Int, message: String) : Exception(message)

object Codes {
    const val BAD_REQUEST = 400
    const val FORBIDDEN = 403
    const val NOT_FOUND = 404
    const val NOT_LOGGED_IN = 406101
    const val TOKEN_EXPIRED = 406102
    const val COINS_SHORT = 406301
    const val OPERATOR_TOKEN_INVALID = 406401
}

/** One request as the handler sees it; `store` and `user` resolve against the server's current store. */
class Req(
    val server: ApiServer,
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val form: Map<String, String>,
    val body: String,
    val token: String?,
) {
    val store: Store get() = server.store

    /** Form field, else query parameter. */
    operator fun get(name: String): String? = form[name] ?: query[name]

    fun str(name: String): String = this[name]?.takeIf { it.isNotEmpty() } ?: throw ApiError(Codes.BAD_REQUEST, "缺少参数 $name")

    fun int(name: String, def: Int = 0): Int = this[name]?.toIntOrNull() ?: def

    /** The user of the client-token header; 406101 without a known token, 406102 when it expired. */
    val user: Store.User get() = store.userOf(token)

    val userOrNull: Store.User? get() = runCatching { user }.getOrNull()

    fun <T> json(type: Class<T>): T = server.gson.fromJson(body, type)
}

class ApiServer(private val seedFile: File = File(System.getProperty("bimo.seed") ?: "stubs/apiserver/seed.json")) {
    val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val seed: Seed = gson.fromJson(seedFile.readText(), Seed::class.java)

    /** State of this run; reset() starts again from the seed. */
    @Volatile
    var store = Store(seed)
        private set

    /** Every request handled since the last reset, in order. */
    val calls = CopyOnWriteArrayList<Req>()
    private val routes = ConcurrentHashMap<String, (Req) -> Any?>()
    private var http: HttpServer? = null
    lateinit var baseUrl: String
        private set

    init {
        installRoutes()
    }

    fun get(path: String, handler: (Req) -> Any?) {
        routes["GET $path"] = handler
    }

    fun post(path: String, handler: (Req) -> Any?) {
        routes["POST $path"] = handler
    }

    /** Starts listening; returns the base URL ("http://127.0.0.1:port/"). */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { handle(it) }
        server.executor = Executors.newCachedThreadPool { Thread(it, "api-server").apply { isDaemon = true } }
        server.start()
        http = server
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        return baseUrl
    }

    fun stop() {
        http?.stop(0)
    }

    /** Back to the seed: new store, empty call log, the installed routes (a test may have replaced some). */
    fun reset() {
        store = Store(seed)
        calls.clear()
        routes.clear()
        installRoutes()
    }

    /** Requests made to one path (e.g. "/user/daily"). */
    fun calls(path: String): List<Req> = calls.filter { it.path == path }

    private fun handle(ex: HttpExchange) {
        val query = parseForm(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val isForm = ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true
        val req = Req(this, ex.requestMethod, ex.requestURI.path, query, if (isForm) parseForm(body) else emptyMap(), body,
            ex.requestHeaders.getFirst("client-token"))
        calls += req
        val answer = try {
            val handler = routes["${req.method} ${req.path}"] ?: throw ApiError(Codes.NOT_FOUND, "接口不存在 ${req.path}")
            synchronized(this) { handler(req) }.let { if (it is Raw) it else mapOf("code" to 0, "msg" to "ok", "data" to it) }
        } catch (e: ApiError) {
            mapOf("code" to e.code, "msg" to e.message, "data" to null)
        } catch (e: Exception) {
            mapOf("code" to 500, "msg" to e.toString(), "data" to null)
        }
        val bytes = (if (answer is Raw) answer.body else gson.toJson(answer)).toByteArray()
        ex.responseHeaders.add("Content-Type", if (answer is Raw) answer.contentType else "application/json; charset=UTF-8")
        ex.sendResponseHeaders((answer as? Raw)?.status ?: 200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseForm(text: String?): Map<String, String> =
        text?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    private fun installRoutes() {
        val dir = File(ApiServer::class.java.classLoader!!.getResource("apiserver/ApiServer.class")!!.toURI()).parentFile
        dir.list()?.filter { it.endsWith("Routes.class") }?.sorted()?.forEach { name ->
            val cls = Class.forName("apiserver." + name.removeSuffix(".class"), true, ApiServer::class.java.classLoader)
            (runCatching { cls.getField("INSTANCE").get(null) }.getOrNull() as? Routes)?.install(this)
        }
    }
}
