/*
 * Stand-in of the app's REST backend (NetworkConfig.BASE_URL, .../service/), for the tests and the
 * README's start: a small working server on 127.0.0.1 with an in-memory store seeded from
 * stubs/backend/seed.json. Errors are non-2xx with {"status":N,"message":"..."}.
 *
 * Each area's endpoints live in their own file as `fun BackendServer.xxxRoutes()`, registering
 * with route(...); the server registers every area in its init block (add new areas there).
 * Handlers run one at a time under `lock`, so they may read and change the store freely.
 * Seed dates (keys ending _DT/_DATE) may be written as days from the server's start ("D-3 08:10:00",
 * "D0"); they become real dates when the seed loads. Request.period/page/summary serve the lists.
 */
package kr.co.tc.tctech.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Rows a list answers at a time. */
const val PAGE_SIZE = 20
private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/** Thrown by a handler (see fail) to answer status with {"status","message"}. */
class ApiError(val status: Int, message: String) : RuntimeException(message)

fun fail(status: Int, message: String): Nothing = throw ApiError(status, message)

/** A handler's answer sent as is instead of JSON (file downloads). */
class RawBody(val bytes: ByteArray, val contentType: String)

/** One part of a multipart/form-data body. */
class Part(val name: String, val fileName: String?, val contentType: String, val bytes: ByteArray)

class StoredFile(val id: String, val name: String, val contentType: String, val bytes: ByteArray)

/** A row of the seed's "users"; *_WHO fields hold its id, *_WHO_NAME its name. */
class User(val row: JsonObject) {
    val id get() = row.str("USER_ID")
    val phone get() = row.str("PHONE_NO")
    val name get() = row.str("USER_NM")
    val company get() = row.str("COMPANY")
    val permission get() = row.str("PERMISSION")       // "Y"/"N"
    val drPermission get() = row.str("DR_PERMISSION")
    val hdPermission get() = row.str("HD_PERMISSION")
}

fun JsonObject.str(key: String, default: String = ""): String =
    get(key)?.takeUnless { it.isJsonNull }?.asString ?: default

class Request(
    val method: String,
    /** Path parameters ({barcode} etc.), percent-decoded. */
    val params: Map<String, String>,
    val queryParams: Map<String, String>,
    val headers: Headers,
    val bodyBytes: ByteArray,
    private val signedIn: User?,
) {
    /** The user behind the access token (every route but the public ones has one). */
    val user: User get() = signedIn ?: fail(401, "로그인이 필요합니다.")

    fun path(name: String): String = params[name] ?: error("no path parameter {$name}")
    fun query(name: String, default: String = ""): String = queryParams[name] ?: default

    /** The body as a JSON object ({} when empty); a malformed body answers 400. */
    val json: JsonObject by lazy {
        val text = bodyBytes.toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject()
        else runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { fail(400, "잘못된 요청입니다.") }
    }

    /** A string field of the JSON body, "" when absent. */
    fun str(key: String): String = json.str(key)

    /** A string field of the JSON body that must not be blank; else 400 with message. */
    fun required(key: String, message: String): String = str(key).trim().ifEmpty { fail(400, message) }

    /** The period asked, selectedMonth (yyyy-MM) or else fromDt..toDt (yyyy-MM-dd), as a test on a stored date. */
    fun period(): (String) -> Boolean {
        val month = query("selectedMonth")
        if (month.isNotEmpty()) {
            if (!Regex("""\d{4}-\d{2}""").matches(month)) fail(400, "조회 월이 올바르지 않습니다.")
            return { it.startsWith(month) }
        }
        val (from, to) = query("fromDt") to query("toDt")
        if (from.isEmpty() && to.isEmpty()) fail(400, "조회 기간을 선택해주세요.")
        if (!listOf(from, to).all(Regex("""\d{4}-\d{2}-\d{2}""")::matches)) fail(400, "조회 기간이 올바르지 않습니다.")
        if (from > to) fail(400, "시작일이 종료일보다 늦습니다.")
        return { it.length >= 10 && it.take(10) in from..to }
    }

    /** The rows of the period (their dateKey) and of itemCd if asked, by IDX (newest first unless ascending), a page after lastIdx. */
    fun page(rows: List<JsonObject>, dateKey: String, ascending: Boolean = false): List<JsonObject> {
        val inPeriod = period()
        val item = query("itemCd")
        val last = query("lastIdx").ifEmpty { null }?.let { it.toLongOrNull() ?: fail(400, "잘못된 페이지 정보입니다.") }
        fun order(idx: Long) = if (ascending) idx else -idx
        fun order(r: JsonObject) = order(r.str("IDX").toLong())
        return rows.filter { inPeriod(it.str(dateKey)) && (item.isEmpty() || it.str("ITEM_CD") == item) && (last == null || order(it) > order(last)) }
            .sortedBy(::order).take(PAGE_SIZE)
    }

    /** One row per item (ITEM_CD order) of the rows of the period, QTY the sum of qty as an integer string. */
    fun summary(rows: List<JsonObject>, dateKey: String, qty: (JsonObject) -> Int): List<Map<String, String>> {
        val inPeriod = period()
        return rows.filter { inPeriod(it.str(dateKey)) }.groupBy { it.str("ITEM_CD") }.toSortedMap().map { (cd, rs) ->
            mapOf("SPEC" to rs[0].str("SPEC"), "ITEM_CD" to cd, "ITEM_NM" to rs[0].str("ITEM_NM"), "QTY" to rs.sumOf(qty).toString())
        }
    }

    /** The parts of a multipart/form-data body, in order. */
    val parts: List<Part> by lazy {
        val type = headers.getFirst("Content-Type")?.toMediaTypeOrNull()
        if (type?.type != "multipart") fail(400, "multipart 요청이 아닙니다.")
        val out = mutableListOf<Part>()
        MultipartReader(bodyBytes.toResponseBody(type)).use { reader ->
            while (true) {
                val p = reader.nextPart() ?: break
                val disposition = p.headers["Content-Disposition"].orEmpty()
                fun attr(n: String) = Regex("""(?:^|;)\s*$n="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                out += Part(attr("name").orEmpty(), attr("filename"),
                    p.headers["Content-Type"] ?: "application/octet-stream", p.body.readByteArray())
            }
        }
        out
    }
}

typealias Handler = (Request) -> Any?

class BackendServer(
    val seedFile: File = File("stubs/backend/seed.json"),
    /** How long an access token lives; a test may shorten it before signing in. */
    var accessTokenLifetime: Duration = Duration.ofMinutes(30),
) {
    companion object {
        val gson: Gson = Gson()
    }

    var refreshTokenLifetime: Duration = Duration.ofDays(14)
    var certCodeLifetime: Duration = Duration.ofMinutes(2)

    /** The server's clock: token expiry and `now` read it, so a test may move it. */
    var clock: Clock = Clock.systemDefaultZone()
    val now: LocalDateTime get() = LocalDateTime.now(clock)

    /** Every handler runs holding this; a test reading the store from its own thread takes it too. */
    val lock = Any()

    /** The store: the seed's top-level keys, each a table (mostly arrays of row objects). */
    val db: JsonObject = JsonParser.parseString(seedFile.readText(Charsets.UTF_8)).asJsonObject

    val sessions = Sessions(this)

    private class Route(val method: String, val segments: List<String>, val auth: Boolean, val handler: Handler)

    private val routes = CopyOnWriteArrayList<Route>()
    private val files = LinkedHashMap<String, StoredFile>()
    private var lastFileId = 0L
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        resolveSeedDates()
        db.getAsJsonArray("files")?.forEach {
            val f = it.asJsonObject
            addFile(f.str("name"), f.str("content_type"), Base64.getDecoder().decode(f.str("base64")), f.str("file_idx"))
        }
        // The areas, one file each:
        authRoutes()
        commonRoutes()
        equipmentRoutes()
        fabricationRoutes()
        subResultRoutes()
        shippingRoutes()
    }

    /**
     * Registers a handler. pattern is relative to /service/, e.g. "fabrication/result2/{barcode}";
     * with auth (the default) a valid access token is required and req.user is its user.
     * The handler answers a JsonElement, a Kotlin object/list/map (sent through Gson), a RawBody,
     * or null/Unit for {}; it throws ApiError (fail(...)) for an error answer.
     */
    fun route(method: String, pattern: String, auth: Boolean = true, handler: Handler) {
        routes += Route(method, pattern.trim('/').split('/'), auth, handler)
    }

    val baseUrl: String get() = "http://127.0.0.1:${http?.address?.port ?: error("not started")}/service/"

    fun start(): BackendServer {
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/service/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            this.executor = pool
            start()
        }
        executor = pool
        return this
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
    }

    /** The code last texted to the phone and still valid (there is no SMS; only a test reads it). */
    fun textedCode(phone: String): String? = synchronized(lock) { sessions.codeFor(phone) }

    // ── store helpers for the route files (call them from handlers, i.e. under lock) ──

    /** A top-level array of the store, created empty when the seed has none. */
    fun table(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }
    fun rows(name: String): List<JsonObject> = table(name).map { it.asJsonObject }

    /** One more than the largest numeric value of key in the table (1 when empty). */
    fun nextId(tableName: String, key: String): Long =
        (rows(tableName).mapNotNull { it.str(key).toLongOrNull() }.maxOrNull() ?: 0L) + 1

    /** The current time as rows store it ("yyyy-MM-dd HH:mm:ss"). */
    val stamp: String get() = now.format(DATE_TIME)

    fun users(): List<User> = rows("users").map(::User)
    fun user(id: String): User? = users().firstOrNull { it.id == id }
    fun userByPhone(phone: String): User? = digits(phone).let { p -> users().firstOrNull { digits(it.phone) == p } }

    fun userName(id: String): String = user(id)?.name.orEmpty()
    fun processName(code: String): String = rows("processes").firstOrNull { it.str("PRC_CD") == code }?.str("PRC_NM") ?: code

    fun file(id: String): StoredFile? = synchronized(lock) { files[id] }

    fun addFile(name: String, contentType: String, bytes: ByteArray, id: String? = null): StoredFile =
        synchronized(lock) {
            val fid = id ?: (++lastFileId).toString()
            fid.toLongOrNull()?.let { lastFileId = maxOf(lastFileId, it) }
            StoredFile(fid, name, contentType, bytes).also { files[fid] = it }
        }

    /** The body's "files", each naming an uploaded file by idKey; an unknown file answers 400. */
    fun postedFiles(body: JsonObject, idKey: String): List<JsonObject> = body.getAsJsonArray("files")?.map { it.asJsonObject }.orEmpty()
        .onEach { if (file(it.str(idKey)) == null) fail(400, "첨부파일을 찾을 수 없습니다. (${it.str(idKey)})") }

    /** Turns the seed's relative dates ("D-3 08:10:00": 3 days before today, "D0") into real ones, in every table. */
    private fun resolveSeedDates() {
        val relative = Regex("""D(-?\d+)(.*)""")
        for (table in db.entrySet()) for (row in table.value as? JsonArray ?: JsonArray()) {
            val r = row as? JsonObject ?: continue
            for (key in r.keySet().filter { it.endsWith("_DT") || it.endsWith("_DATE") }) {
                val m = relative.matchEntire(r.str(key)) ?: continue
                r.addProperty(key, now.toLocalDate().plusDays(m.groupValues[1].toLong()).toString() + m.groupValues[2])
            }
        }
    }

    // ── dispatch ──

    private fun handle(ex: HttpExchange) {
        val (status, raw) = try {
            200 to dispatch(ex)
        } catch (e: ApiError) {
            e.status to encode(errorBody(e.status, e.message))
        } catch (e: Exception) {
            e.printStackTrace()
            500 to encode(errorBody(500, "서버 오류가 발생했습니다."))
        }
        ex.responseHeaders.set("Content-Type", raw.contentType)
        ex.sendResponseHeaders(status, if (raw.bytes.isEmpty()) -1 else raw.bytes.size.toLong())
        ex.responseBody.write(raw.bytes)
    }

    private fun encode(body: Any?): RawBody = body as? RawBody ?: RawBody(
        when (body) { null, Unit -> "{}"; is JsonElement -> body.toString(); else -> gson.toJson(body) }.toByteArray(),
        "application/json; charset=UTF-8")

    private fun errorBody(status: Int, message: String?) =
        JsonObject().apply { addProperty("status", status); addProperty("message", message ?: "오류") }

    private fun dispatch(ex: HttpExchange): RawBody {
        val segments = ex.requestURI.rawPath.removePrefix("/service/").split('/')
        val matches = routes.mapNotNull { r -> match(r.segments, segments)?.let { r to it } }
        if (matches.isEmpty()) fail(404, "요청하신 주소를 찾을 수 없습니다.")
        val (route, params) = matches.filter { it.first.method == ex.requestMethod }
            .maxByOrNull { (r, _) -> r.segments.count { !it.startsWith("{") } }
            ?: fail(405, "허용되지 않은 요청입니다.")
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "")
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }
        val body = ex.requestBody.readBytes()
        return synchronized(lock) {
            val user = if (route.auth) sessions.userForAccessToken(ex.requestHeaders.getFirst("Authorization")) else null
            encode(route.handler(Request(ex.requestMethod, params, query, ex.requestHeaders, body, user)))
        }
    }

    private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
        if (pattern.size != path.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in pattern.zip(path)) {
            val value = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)
            if (p.startsWith("{")) params[p.trim('{', '}')] = value else if (p != value) return null
        }
        return params
    }
}

internal fun digits(s: String) = s.filter(Char::isDigit)
