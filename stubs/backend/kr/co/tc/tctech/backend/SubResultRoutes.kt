/*
 * 서브품실적 (fabrication/sub-...) of the backend stand-in: the open sub-orders with their
 * processes, recording counts against them, and the recorded results' summary and list.
 * Seed keys "subOrders" (orders, each with its PROCESSES in order) and "subResults" (counts
 * recorded per order and PRC_SEQ). A process may record up to what the process before it recorded
 * (the first one: the order's QTY); FIN_QTY is what the last process recorded, and an order is
 * open while that is below QTY.
 */
package kr.co.tc.tctech.backend

import com.google.gson.JsonObject

fun BackendServer.subResultRoutes() {
    route("GET", "fabrication/sub-result-summary") { req -> req.summary(subResultRows(), "REG_DT") { it.str("FIN_QTY").toInt() } }
    route("GET", "fabrication/sub-result") { req -> req.page(subResultRows(), "REG_DT") }

    route("GET", "fabrication/sub-orders") {
        rows("subOrders").sortedWith(compareBy({ it.str("REG_DT") }, { it.str("PRODT_ORDER_NO") }))
            .map(::subOrderProcesses).filter { ps -> ps.isNotEmpty() && ps[0].get("FIN_QTY").asInt < ps[0].get("QTY").asInt }
            .flatten()
    }

    // Each order's CNT is the count entered now; all are checked against the limits before any is recorded.
    route("POST", "fabrication/sub-order") { req ->
        val entries = req.json.getAsJsonArray("orders")?.map { it.asJsonObject }.orEmpty()
        if (entries.isEmpty()) fail(400, "입력된 실적이 없습니다.")
        val totals = LinkedHashMap<Pair<String, String>, Int>()
        for (e in entries) {
            val cnt = runCatching { e.get("CNT").asInt }.getOrNull() ?: fail(400, "실적 수량이 올바르지 않습니다.")
            if (cnt <= 0) fail(400, "실적 수량을 입력해주세요.")
            val key = e.str("PRODT_ORDER_NO") to e.str("PRC_SEQ")
            totals[key] = (totals[key] ?: 0) + cnt
        }
        for ((key, cnt) in totals) {
            val order = rows("subOrders").firstOrNull { it.str("PRODT_ORDER_NO") == key.first }
                ?: fail(404, "서브품 오더를 찾을 수 없습니다. (${key.first})")
            val p = subOrderProcesses(order).firstOrNull { it.str("PRC_SEQ") == key.second }
                ?: fail(404, "오더의 공정을 찾을 수 없습니다. (${key.first} / ${key.second})")
            val limit = p.get("LIMIT").asInt
            if (cnt > limit) fail(400, "${key.first} ${p.str("PRC_NM")} 공정의 최대 입력 가능 수량은 $limit 입니다.")
        }
        for ((key, cnt) in totals) table("subResults").add(JsonObject().apply {
            addProperty("IDX", nextId("subResults", "IDX"))
            addProperty("PRODT_ORDER_NO", key.first)
            addProperty("PRC_SEQ", key.second)
            addProperty("FIN_QTY", cnt)
            addProperty("REG_WHO", req.user.id)
            addProperty("REG_DT", stamp.take(16))
        })
        null
    }
}

/** An order's processes as the app reads them: QTY, FIN_QTY, CNT recorded so far, LIMIT still open. */
private fun BackendServer.subOrderProcesses(order: JsonObject): List<JsonObject> {
    val no = order.str("PRODT_ORDER_NO")
    val qty = order.get("QTY").asInt
    val procs = order.getAsJsonArray("PROCESSES").map { it.asJsonObject }
    val cnts = procs.map { p ->
        rows("subResults").filter { it.str("PRODT_ORDER_NO") == no && it.str("PRC_SEQ") == p.str("PRC_SEQ") }.sumOf { it.get("FIN_QTY").asInt }
    }
    return procs.mapIndexed { i, p ->
        JsonObject().apply {
            for (k in listOf("PRODT_ORDER_NO", "SPEC", "ITEM_CD", "REG_DT")) addProperty(k, order.str(k))
            addProperty("QTY", qty)
            addProperty("FIN_QTY", cnts.last())
            addProperty("PRC_SEQ", p.str("PRC_SEQ"))
            addProperty("PRC_CD", p.str("PRC_CD"))
            addProperty("PRC_NM", processName(p.str("PRC_CD")))
            addProperty("CNT", cnts[i])
            addProperty("LIMIT", maxOf(0, (if (i == 0) qty else cnts[i - 1]) - cnts[i]))
        }
    }
}

/** The recorded results with their order's item, process name and the recording user. */
private fun BackendServer.subResultRows(): List<JsonObject> = rows("subResults").map { r ->
    val order = rows("subOrders").first { it.str("PRODT_ORDER_NO") == r.str("PRODT_ORDER_NO") }
    val prcCd = order.getAsJsonArray("PROCESSES").map { it.asJsonObject }.first { it.str("PRC_SEQ") == r.str("PRC_SEQ") }.str("PRC_CD")
    val who = user(r.str("REG_WHO"))
    JsonObject().apply {
        for (k in listOf("ITEM_CD", "ITEM_NM", "SPEC", "ITEM_ACCT")) addProperty(k, order.str(k))
        addProperty("REG_WHO", r.str("REG_WHO"))
        addProperty("PRC_NM", processName(prcCd))
        addProperty("REG_WHO_NAME", who?.name ?: "")
        addProperty("CUST_NM", who?.company ?: "")
        addProperty("REG_DT", r.str("REG_DT"))
        addProperty("FIN_QTY", r.str("FIN_QTY"))
        addProperty("IDX", r.str("IDX"))
    }
}
