/*
 * 공정실적 and 홀딩실적 (fabrication/result..., fabrication/process/stop...) of the backend stand-in.
 *
 * A product is a row of "orders" (its BARCODE, STAMP_NUM); its processes are its rows of "results"
 * in PRC_SEQ order. A process is done when saved (RESULT_DT) and passed (IS_SKIP "Y"), inspected
 * (FORM_DT) or without a form (no RF_CD); the product's current process is its first one not done.
 * A hold ("holds") covers the products in its BARCODES while STATUS is "N" and blocks the process
 * its LIMIT_PRC_CD names, or every process when that is empty.
 * Summaries and lists count the saved results (RESULT_DT) and holds (STOP_DT) of the period asked.
 * 출하 (ShippingRoutes.kt) ships these products and shows its shipments with fabResultJson.
 */
package kr.co.tc.tctech.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun BackendServer.fabricationRoutes() {
    // One row per item with saved results or holds in the period.
    route("GET", "fabrication/result/summary") { req ->
        val inPeriod = req.period()
        val qty = rows("results").filter { inPeriod(it.str("RESULT_DT")) }.groupingBy { fabProduct(it).str("ITEM_CD") }.eachCount()
        val stops = rows("holds").filter { inPeriod(it.str("STOP_DT")) }.groupingBy { it.str("ITEM_CD") }.eachCount()
        rows("items").filter { it.str("ITEM_CD") in qty || it.str("ITEM_CD") in stops }.map {
            val cd = it.str("ITEM_CD")
            mapOf("SPEC" to it.str("SPEC"), "ITEM_CD" to cd, "ITEM_NM" to it.str("ITEM_NM"),
                "QTY" to (qty[cd] ?: 0).toString(), "STOP_CNT" to (stops[cd] ?: 0).toString())
        }
    }
    // The saved results of the period in IDX order, a page after lastIdx at a time.
    route("GET", "fabrication/result") { req ->
        req.page(rows("results").map { fabResultJson(it, req.user) }, "RESULT_DT_TEXT", ascending = true)
    }
    // The current process, preceded by the open hold (QC_STATUS "N") when one covers the product.
    route("GET", "fabrication/result2/{barcode}") { req ->
        val product = fabProductByBarcode(req.path("barcode").trim()) ?: return@route emptyList<Any>()
        val current = fabCurrent(product)
        val held = fabOpenHold(product)?.let { h ->
            val at = fabProcesses(product).firstOrNull { it.str("PRC_CD") == h.str("PRC_CD") } ?: current
            fabResultJson(at, req.user, qc = "N", limit = h.str("LIMIT_PRC_CD"))
        }
        listOfNotNull(held, fabResultJson(current, req.user))
    }
    // IS_SKIP "N" saves the result, "Y" passes the process.
    route("POST", "fabrication/result") { req ->
        val row = fabRow(req)
        val user = req.user
        val skip = when (req.str("IS_SKIP")) { "Y" -> true; "N" -> false; else -> fail(400, "잘못된 요청입니다.") }
        if (skip && user.hdPermission != "Y") fail(403, "실적을 패싱할 권한이 없습니다.")
        if (user.permission != "Y" && user.hdPermission != "Y") fail(403, "해당실적을 처리할 권한이 없습니다.")
        if (row.str("RESULT_DT").isNotEmpty()) fail(400, "이미 등록된 실적입니다.")
        fabCheckWorkable(row)
        row.addProperty("RESULT_DT", stamp)
        row.addProperty("REG_WHO", user.id)
        row.addProperty("IS_SKIP", if (skip) "Y" else "N")
        null
    }
    route("POST", "fabrication/result/form") { req ->
        val row = fabRow(req)
        if (req.user.permission != "Y" && req.user.hdPermission != "Y") fail(403, "해당실적을 처리할 권한이 없습니다.")
        if (row.str("RF_CD").isEmpty() || row.str("RESULT_DT").isEmpty() || row.str("IS_SKIP") == "Y") fail(400, "검사할 실적이 없습니다.")
        if (row.str("FORM_DT").isNotEmpty()) fail(400, "이미 검사가 완료된 실적입니다.")
        fabCheckWorkable(row)
        row.addProperty("FORM_DT", stamp)
        row.addProperty("FORM_WHO", req.user.id)
        null
    }
    route("POST", "fabrication/result/cancel") { req ->
        val row = fabRow(req)
        if (req.user.drPermission != "Y") fail(403, "실적을 취소할 권한이 없습니다.")
        if (row.str("RESULT_DT").isEmpty()) fail(400, "취소할 실적이 없습니다.")
        if (row.str("FORM_DT").isNotEmpty()) fail(400, "검사가 완료된 실적은 취소할 수 없습니다.")
        val seq = row.str("PRC_SEQ").toInt()
        if (fabProcesses(fabProduct(row)).any { it.str("PRC_SEQ").toInt() > seq && it.str("RESULT_DT").isNotEmpty() })
            fail(400, "다음 공정의 실적이 있어 취소할 수 없습니다.")
        listOf("RESULT_DT", "REG_WHO", "IS_SKIP").forEach(row::remove)
        null
    }
    route("POST", "fabrication/stamp") { req ->
        val row = fabRow(req)
        if (req.user.permission != "Y") fail(403, "각인번호를 수정할 권한이 없습니다.")
        fabProduct(row).addProperty("STAMP_NUM", req.required("STAMP_NUM", "각인번호를 입력해주세요."))
        null
    }
    route("GET", "fabrication/result/form/unit/{rfCd}") { req ->
        rows("form_units").filter { it.str("RF_CD") == req.path("rfCd") }.sortedBy { it.str("SEQ").toInt() }
    }
    route("GET", "fabrication/result/form/img/{rfCd}") { req ->
        rows("form_images").filter { it.str("RF_CD") == req.path("rfCd") }.map { mapOf("file_idx" to it.str("file_idx")) }
    }

    // A hold of the posted process; CAT decides the products it covers: 1 this product, 2 every
    // product of the item, 3 every product with a result registered by the RESULT_WHO worker.
    route("POST", "fabrication/process/stop") { req ->
        val user = req.user
        if (user.hdPermission != "Y") fail(403, "홀딩을 등록할 권한이 없습니다.")
        val row = fabRow(req)
        val product = fabProduct(row)
        val grade = req.required("GRADE", "등급을 선택하세요.")
        val gubn = req.required("GUBN", "유형을 선택하세요.")
        val limit = req.required("LIMIT_PRC_CD", "공정제한을 선택하세요.")
        val who = req.required("RESULT_WHO", "생산담당을 입력하세요.")
        if (rows("processes").none { it.str("PRC_CD") == limit }) fail(400, "공정제한을 선택하세요.")
        if (fabOpenHold(product) != null) fail(400, "이미 홀딩 중인 제품입니다.")
        val covered = when (req.str("CAT")) {
            "1" -> listOf(product)
            "2" -> rows("orders").filter { it.str("ITEM_CD") == product.str("ITEM_CD") }
            "3" -> rows("orders").filter { p ->
                p == product || fabProcesses(p).any { r -> r.str("REG_WHO").let { it.isNotEmpty() && (it == who || user(it)?.name == who) } }
            }
            else -> fail(400, "적용범위를 선택하세요.")
        }
        val today = now.toLocalDate().toString()
        table("holds").add(JsonObject().apply {
            listOf("PRODT_ORDER_NO", "SEQ", "PRC_SEQ", "COLOR", "CAT", "DETAIL").forEach { addProperty(it, req.str(it)) }
            addProperty("IDX", nextId("holds", "IDX").toString())
            addProperty("PRC_CD", row.str("PRC_CD"))
            addProperty("ITEM_CD", product.str("ITEM_CD"))
            addProperty("GRADE", grade); addProperty("GUBN", gubn); addProperty("LIMIT_PRC_CD", limit)
            addProperty("RESULT_WHO", who)
            addProperty("STAMP_NO", product.str("STAMP_NUM"))
            addProperty("TAG_DATE", today)
            addProperty("TAG_NO", rows("holds").count { it.str("TAG_DATE") == today } + 1)
            addProperty("STATUS", "N")
            addProperty("STOP_WHO", user.id)
            addProperty("STOP_DT", stamp)
            add("BARCODES", JsonArray().apply { covered.forEach { add(it.str("BARCODE")) } })
            add("files", fabFiles(req, "H", JsonArray()))
        })
        null
    }
    // status: "" every hold, "N" open, "Y" released; newest first.
    route("GET", "fabrication/process/stop/list") { req ->
        val inPeriod = req.period()
        val status = req.query("status")
        if (status !in listOf("", "N", "Y")) fail(400, "진행구분이 올바르지 않습니다.")
        rows("holds").filter { inPeriod(it.str("STOP_DT")) && (status.isEmpty() || it.str("STATUS") == status) }
            .sortedByDescending { it.str("IDX").toLong() }.map { h ->
                val product = fabProductOf(h.str("PRODT_ORDER_NO"), h.str("SEQ"))
                val item = fabItem(h.str("ITEM_CD"))
                mapOf("PRODT_ORDER_NO" to h.str("PRODT_ORDER_NO"), "SEQ" to h.str("SEQ"), "PRC_SEQ" to h.str("PRC_SEQ"),
                    "PRC_CD" to h.str("PRC_CD"), "IDX" to h.str("IDX"), "ITEM_CD" to h.str("ITEM_CD"),
                    "ITEM_NM" to item.str("ITEM_NM"), "SPEC" to item.str("SPEC"), "STAMP_NUM" to product.str("STAMP_NUM"),
                    "PRC_NM" to processName(h.str("PRC_CD")), "CUST_NM" to product.str("CUST_NM"),
                    "STOP_WHO_TXT" to userName(h.str("STOP_WHO")), "STOP_DT_TXT" to h.str("STOP_DT").take(16),
                    "RELEASE_WHO_TXT" to userName(h.str("RELEASE_WHO")), "RELEASE_DT" to h.str("RELEASE_DT").take(16),
                    "STATUS" to h.str("STATUS"))
            }
    }
    route("GET", "fabrication/process/stop/all/{prodt_order_no}/{seq}/{prc_seq}/{idx}") { req ->
        val h = fabHold(req.path("prodt_order_no"), req.path("seq"), req.path("prc_seq"), req.path("idx"))
        JsonObject().apply {
            listOf("PRODT_ORDER_NO", "SEQ", "PRC_SEQ", "IDX", "TAG_DATE", "ITEM_CD", "COLOR", "GRADE", "CAT", "GUBN",
                "RESULT_WHO", "LIMIT_PRC_CD", "STAMP_NO", "DETAIL", "RELEASE_DETAIL", "STATUS").forEach { addProperty(it, h.str(it)) }
            addProperty("TAG_NO", h.get("TAG_NO").asInt)
            addProperty("TAG_NO_TEXT", "SWT-${h.str("TAG_DATE").replace("-", "")}-%04d".format(h.get("TAG_NO").asInt))
            addProperty("STOP_DT_TXT", h.str("STOP_DT").take(16))
            addProperty("STOP_WHO_TXT", userName(h.str("STOP_WHO")))
            addProperty("RELEASE_DT_TXT", h.str("RELEASE_DT").take(16))
            addProperty("RELEASE_WHO_TXT", userName(h.str("RELEASE_WHO")))
            add("files", JsonArray().apply {
                h.getAsJsonArray("files").map { it.asJsonObject }.sortedWith(compareBy({ it.str("IMG_GUBN") != "H" }, { it.get("SORT").asInt }))
                    .forEach { f -> add(JsonObject().apply { addProperty("file_idx", f.str("F_IDX")); addProperty("IMG_GUBN", f.str("IMG_GUBN")) }) }
            })
        }
    }
    route("POST", "fabrication/process/stop/release") { req ->
        if (req.user.hdPermission != "Y") fail(403, "홀딩을 해제할 권한이 없습니다.")
        val h = fabHold(req.str("PRODT_ORDER_NO"), req.str("SEQ"), req.str("PRC_SEQ"), req.str("IDX"))
        if (h.str("STATUS") == "Y") fail(400, "이미 해제된 홀딩입니다.")
        h.addProperty("RELEASE_DETAIL", req.required("RELEASE_DETAIL", "조치결과를 입력하세요."))
        fabFiles(req, "R", h.getAsJsonArray("files"))
        h.addProperty("STATUS", "Y")
        h.addProperty("RELEASE_WHO", req.user.id)
        h.addProperty("RELEASE_DT", stamp)
        null
    }
}

private fun BackendServer.fabItem(itemCd: String): JsonObject =
    rows("items").firstOrNull { it.str("ITEM_CD") == itemCd } ?: fail(404, "품목 정보를 찾을 수 없습니다.")

private fun BackendServer.fabProductOf(orderNo: String, seq: String): JsonObject =
    rows("orders").firstOrNull { it.str("PRODT_ORDER_NO") == orderNo && it.str("SEQ") == seq }
        ?: fail(404, "제품 정보를 찾을 수 없습니다.")

private fun BackendServer.fabProduct(row: JsonObject) = fabProductOf(row.str("PRODT_ORDER_NO"), row.str("SEQ"))

internal fun BackendServer.fabProductByBarcode(barcode: String): JsonObject? = rows("orders").firstOrNull { it.str("BARCODE") == barcode }

private fun BackendServer.fabProcesses(product: JsonObject): List<JsonObject> = rows("results")
    .filter { it.str("PRODT_ORDER_NO") == product.str("PRODT_ORDER_NO") && it.str("SEQ") == product.str("SEQ") }
    .sortedBy { it.str("PRC_SEQ").toInt() }

internal fun fabDone(r: JsonObject) = r.str("RESULT_DT").isNotEmpty() &&
    (r.str("IS_SKIP") == "Y" || r.str("RF_CD").isEmpty() || r.str("FORM_DT").isNotEmpty())

internal fun BackendServer.fabCurrent(product: JsonObject): JsonObject =
    fabProcesses(product).let { all -> all.firstOrNull { !fabDone(it) } ?: all.last() }

private fun BackendServer.fabOpenHold(product: JsonObject): JsonObject? = rows("holds")
    .filter { h -> h.str("STATUS") == "N" && h.getAsJsonArray("BARCODES").any { it.asString == product.str("BARCODE") } }
    .maxByOrNull { it.str("IDX").toLong() }

/** The process row a post names by PRODT_ORDER_NO, SEQ and PRC_SEQ. */
private fun BackendServer.fabRow(req: Request): JsonObject = rows("results").firstOrNull {
    it.str("PRODT_ORDER_NO") == req.str("PRODT_ORDER_NO") && it.str("SEQ") == req.str("SEQ") && it.str("PRC_SEQ") == req.str("PRC_SEQ")
} ?: fail(404, "실적 정보를 찾을 수 없습니다.")

/** Only the product's current process may be worked, and not while a hold blocks it. */
private fun BackendServer.fabCheckWorkable(row: JsonObject) {
    val product = fabProduct(row)
    if (fabCurrent(product).str("IDX") != row.str("IDX")) fail(400, "현재 진행할 공정이 아닙니다.")
    val limit = fabOpenHold(product)?.str("LIMIT_PRC_CD") ?: return
    if (limit.isEmpty() || limit == row.str("PRC_CD")) fail(400, "홀딩 중인 공정입니다.")
}

private fun BackendServer.fabHold(orderNo: String, seq: String, prcSeq: String, idx: String): JsonObject =
    rows("holds").firstOrNull {
        it.str("IDX") == idx && it.str("PRODT_ORDER_NO") == orderNo && it.str("SEQ") == seq && it.str("PRC_SEQ") == prcSeq
    } ?: fail(404, "홀딩 정보를 찾을 수 없습니다.")

/** Appends the posted files (F_IDX, SORT) to into as gubn ("H" hold, "R" release). */
private fun BackendServer.fabFiles(req: Request, gubn: String, into: JsonArray): JsonArray {
    postedFiles(req.json, "F_IDX").forEach { f ->
        into.add(JsonObject().apply {
            addProperty("F_IDX", f.str("F_IDX")); addProperty("SORT", f.str("SORT", "0").toInt()); addProperty("IMG_GUBN", gubn)
        })
    }
    return into
}

/** A process row (or a shipment) of product with the FabricationResult keys; qc/limit mark the hold row. */
internal fun BackendServer.fabResultJson(r: JsonObject, user: User, product: JsonObject = fabProduct(r), qc: String? = null, limit: String? = null): JsonObject {
    val item = fabItem(product.str("ITEM_CD"))
    val status = when {
        r.str("RESULT_DT").isEmpty() -> "대기"
        r.str("IS_SKIP") == "Y" -> "패싱"
        !fabDone(r) -> "검사대기"
        else -> "완료"
    }
    return JsonObject().apply {
        listOf("BARCODE", "PRODT_ORDER_NO", "SEQ", "STAMP_NUM", "CUST_NM").forEach { addProperty(it, product.str(it)) }
        listOf("PRC_SEQ", "PRC_CD", "RF_CD", "IDX").forEach { addProperty(it, r.str(it)) }
        listOf("SPEC", "ITEM_CD", "ITEM_NM").forEach { addProperty(it, item.str(it)) }
        addProperty("ORDER_DT_TEXT", product.str("ORDER_DT").take(10))
        addProperty("PRC_NM", processName(r.str("PRC_CD")))
        addProperty("RESULT_DT_TEXT", r.str("RESULT_DT").take(16))
        addProperty("REG_WHO_NAME", userName(r.str("REG_WHO")))
        addProperty("FORM_DT_TEXT", r.str("FORM_DT").take(16))
        addProperty("FORM_WHO_NAME", userName(r.str("FORM_WHO")))
        addProperty("QC_STATUS", qc ?: if (fabProcesses(product).all(::fabDone)) "Y" else "")
        addProperty("ISTATUS", status)
        addProperty("PERMISSION", user.permission)
        addProperty("DR_PERMISSION", user.drPermission)
        addProperty("HD_PERMISSION", user.hdPermission)
        addProperty("detail", "")
        addProperty("cofirmYN", if (fabDone(r)) "Y" else "N")
        addProperty("IS_SKIP", r.str("IS_SKIP", "N"))
        addProperty("LIMIT_PRC_CD", limit)
    }
}
