/*
 * 설비관리 (equipment/...) of the backend stand-in: equipment by its QR code and the breakdown
 * records (table "breakdowns") that move R(접수) -> P(진행) -> C(완료) and back by cancel.
 * A stored record keeps its own fields (who by USER_ID, dates as "yyyy-MM-dd HH:mm:ss", files as
 * {file_idx, gubn}); answers add the equipment's fields, the names and the code labels, so every
 * key of the app's EquipmentHistory is sent.
 */
package kr.co.tc.tctech.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap

private val CONFIRM_KEYS = listOf("confirm_detail", "confirm_who", "confirm_date")
private val COMPLETE_KEYS = listOf("complete_type", "complete_cause", "complete_detail", "complete_who", "complete_date")
private val HISTORY_KEYS = listOf("code", "receipt_no", "gubn", "gubn_text", "name", "spec", "asset_no", "asset_date",
    "asset_date_text", "empl_no1", "empl_no2", "empl_no1_text", "empl_no2_text", "procs", "procs_text",
    "receipt_detail", "receipt_phone_no", "receipt_name", "receipt_date", "receipt_date_text", "confirm_detail",
    "confirm_who", "confirm_who_name", "confirm_date", "confirm_date_text", "complete_cause", "complete_type",
    "complete_type_text", "complete_detail", "complete_who", "complete_who_name", "complete_date", "complete_date_text")

/** The last receipt_no each server gave, so a deleted record's number is never given again. */
private val lastReceiptNo = WeakHashMap<BackendServer, String>()

fun BackendServer.equipmentRoutes() {
    route("GET", "equipment/{barcode}") { req -> equipment(req.path("barcode")) }

    // A new record in 접수(R) by the signed-in user, with the uploaded files as receipt photos.
    route("POST", "equipment/breakdown/{code}") { req ->
        val equipment = equipment(req.path("code"))
        val detail = req.required("receipt_detail", "고장접수 내용을 입력하세요.")
        val prefix = now.format(DateTimeFormatter.BASIC_ISO_DATE)
        val last = (rows("breakdowns").map { it.str("receipt_no") } + listOfNotNull(lastReceiptNo[this]))
            .filter { it.startsWith(prefix) }.maxOfOrNull { it.removePrefix(prefix).toInt() } ?: 0
        val receiptNo = prefix + "%03d".format(last + 1)
        lastReceiptNo[this] = receiptNo
        val row = JsonObject().apply {
            addProperty("code", equipment.str("code"))
            addProperty("receipt_no", receiptNo)
            addProperty("procs", "R")
            addProperty("receipt_detail", detail)
            addProperty("receipt_phone_no", req.user.phone)
            addProperty("receipt_date", stamp)
            add("files", JsonArray())
        }
        attachFiles(row, req.json, "1")
        table("breakdowns").add(row)
        history(row)
    }

    // Records of a status ("" all), newest receipt first, PAGE_SIZE after the receipt_no lastIdx.
    route("GET", "equipment/breakdown") { req ->
        val procs = req.query("procs")
        val keyword = req.query("keyword").trim()
        val lastIdx = req.query("lastIdx")
        rows("breakdowns").asSequence()
            .filter { procs.isEmpty() || it.str("procs") == procs }
            .map { history(it) }
            .filter { h -> keyword.isEmpty() || listOf("code", "name", "gubn_text", "receipt_detail").any { h.str(it).contains(keyword) } }
            .sortedByDescending { it.str("receipt_no") }
            .filter { lastIdx.isEmpty() || it.str("receipt_no") < lastIdx }
            .take(PAGE_SIZE).toList()
    }

    route("GET", "equipment/breakdown/{code}/{receipt_no}") { req -> history(breakdown(req)) }
    route("GET", "equipment/breakdown/{code}/{receipt_no}/files") { req -> breakdown(req).getAsJsonArray("files") }

    // procs "P" accepts an R record, "C" completes a P record; only that step's fields change.
    route("POST", "equipment/breakdown/patch/{code}/{receipt_no}") { req ->
        val row = breakdown(req)
        when (req.str("procs")) {
            "P" -> {
                if (row.str("procs") != "R") fail(409, "접수 상태의 고장만 접수처리할 수 있습니다.")
                row.addProperty("confirm_detail", req.required("confirm_detail", "접수내용을 입력하세요."))
                row.addProperty("confirm_who", req.user.id)
                row.addProperty("confirm_date", stamp)
            }
            "C" -> {
                if (row.str("procs") != "P") fail(409, "진행 상태의 고장만 완료처리할 수 있습니다.")
                val type = req.required("complete_type", "고장유형을 선택하세요.")
                if (codeLabel("ZE02", type) == null) fail(400, "고장유형이 올바르지 않습니다.")
                val price = runCatching { req.json.get("receipt_price")?.asInt ?: 0 }.getOrElse { fail(400, "비용이 올바르지 않습니다.") }
                row.addProperty("complete_type", type)
                row.addProperty("complete_cause", req.required("complete_cause", "원인을 입력하세요."))
                row.addProperty("receipt_price", price)
                row.addProperty("complete_detail", req.str("complete_detail"))
                row.addProperty("complete_who", req.user.id)
                row.addProperty("complete_date", stamp)
                attachFiles(row, req.json, "3")
            }
            else -> fail(400, "처리할 상태가 올바르지 않습니다.")
        }
        row.addProperty("procs", req.str("procs"))
        null
    }

    // One step back: R is deleted, P returns to R, C returns to P without its completion.
    route("POST", "equipment/breakdown/cancel/{code}/{receipt_no}") { req ->
        val row = breakdown(req)
        when (row.str("procs")) {
            "R" -> table("breakdowns").remove(row)
            "P" -> {
                CONFIRM_KEYS.forEach(row::remove)
                row.addProperty("procs", "R")
            }
            "C" -> {
                COMPLETE_KEYS.forEach(row::remove)
                row.remove("receipt_price")
                row.getAsJsonArray("files").removeAll { it.asJsonObject.str("gubn") == "3" }
                row.addProperty("procs", "P")
            }
        }
        null
    }
}

private fun BackendServer.equipment(code: String): JsonObject =
    rows("equipment").firstOrNull { it.str("code") == code } ?: fail(404, "등록되지 않은 설비입니다. ($code)")

private fun BackendServer.breakdown(req: Request): JsonObject =
    rows("breakdowns").firstOrNull { it.str("code") == req.path("code") && it.str("receipt_no") == req.path("receipt_no") }
        ?: fail(404, "고장접수 내역을 찾을 수 없습니다.")

private fun BackendServer.codeLabel(group: String, code: String): String? =
    db.getAsJsonObject("codes")?.getAsJsonArray(group)?.map { it.asJsonObject }
        ?.firstOrNull { it.str("inte_code") == code }?.str("inte_codn")

/** Adds the body's files (uploaded before, by file_idx) to the record as gubn. */
private fun BackendServer.attachFiles(row: JsonObject, body: JsonObject, gubn: String) = postedFiles(body, "file_idx").forEach { f ->
    row.getAsJsonArray("files").add(JsonObject().apply { addProperty("file_idx", f.str("file_idx")); addProperty("gubn", gubn) })
}

/** The record as the app's EquipmentHistory: the equipment's fields, names, labels and date texts added. */
private fun BackendServer.history(row: JsonObject): JsonObject {
    val out = JsonObject()
    val equipment = rows("equipment").firstOrNull { it.str("code") == row.str("code") } ?: JsonObject()
    HISTORY_KEYS.forEach { out.addProperty(it, row.str(it, equipment.str(it))) }
    out.addProperty("procs_text", codeLabel("ZE03", row.str("procs")).orEmpty())
    out.addProperty("receipt_name", userByPhone(row.str("receipt_phone_no"))?.name.orEmpty())
    out.addProperty("confirm_who_name", userName(row.str("confirm_who")))
    out.addProperty("complete_who_name", userName(row.str("complete_who")))
    out.addProperty("complete_type_text", codeLabel("ZE02", row.str("complete_type")).orEmpty())
    listOf("receipt", "confirm", "complete").forEach { out.addProperty("${it}_date_text", row.str("${it}_date").take(16)) }
    out.addProperty("receipt_price", row.get("receipt_price")?.asInt ?: 0)
    out.add("files", row.getAsJsonArray("files")?.deepCopy() ?: JsonArray())
    return out
}
