/*
 * 출하관리 (fabrication/result/shipping...) of the backend stand-in. Seed keys "shippable" (products
 * by BARCODE with the last process they passed) and "shipments" (shipped products). A product is
 * ready to ship when its last process is the one just before 출하 in the processes' order; shipping
 * moves it to 출하 and records the shipment. The summary counts shipped products per item.
 */
package kr.co.tc.tctech.backend

import com.google.gson.JsonObject

fun BackendServer.shippingRoutes() {
    PeriodQuery.resolveDates(this, "shippable", "ORDER_DT")
    PeriodQuery.resolveDates(this, "shipments", "REG_DT")

    route("GET", "fabrication/result/shipping/summary") { req ->
        PeriodQuery.summary(req, shippedRows(req.user), "RESULT_DT_TEXT") { 1 }
    }
    route("GET", "fabrication/result/shipping") { req -> PeriodQuery.page(req, shippedRows(req.user), "RESULT_DT_TEXT") }

    // The barcode arrives percent-encoded (it holds '#'); the route's path parameters are decoded.
    route("POST", "fabrication/result/shipping/{barcode}/{prc_cd}") { req ->
        val barcode = req.path("barcode")
        val product = rows("shippable").firstOrNull { it.str("BARCODE") == barcode }
            ?: fail(404, "등록되지 않은 바코드입니다. ($barcode)")
        if (rows("shipments").any { it.str("BARCODE") == barcode }) fail(409, "이미 출하된 제품입니다. ($barcode)")
        val procs = rows("processes").sortedBy { it.get("SORT").asInt }
        val ship = procs.indexOfFirst { it.str("PRC_NM") == "출하" }
        if (product.str("LAST_PRC_CD") != procs[ship - 1].str("PRC_CD")) {
            val at = procs.firstOrNull { it.str("PRC_CD") == product.str("LAST_PRC_CD") }?.str("PRC_NM") ?: "-"
            fail(400, "출하할 수 없는 제품입니다. (현재 공정: $at)")
        }
        product.addProperty("LAST_PRC_CD", procs[ship].str("PRC_CD"))
        table("shipments").add(JsonObject().apply {
            addProperty("IDX", nextId("shipments", "IDX"))
            addProperty("BARCODE", barcode)
            addProperty("PRC_CD", req.path("prc_cd"))
            addProperty("REG_WHO", req.user.id)
            addProperty("REG_DT", now.format(PeriodQuery.DATE_TIME))
        })
        null
    }
}

/** The shipments as result rows (FabricationResult's keys), with the asking user's permission flags. */
private fun BackendServer.shippedRows(viewer: User): List<JsonObject> = rows("shipments").map { s ->
    val p = rows("shippable").first { it.str("BARCODE") == s.str("BARCODE") }
    val who = user(s.str("REG_WHO"))
    JsonObject().apply {
        for (k in listOf("BARCODE", "PRODT_ORDER_NO", "SEQ", "SPEC", "ITEM_CD", "ITEM_NM", "STAMP_NUM")) addProperty(k, p.str(k))
        addProperty("PRC_SEQ", "")
        addProperty("PRC_CD", s.str("PRC_CD"))
        add("RF_CD", null)
        addProperty("ORDER_DT_TEXT", p.str("ORDER_DT"))
        addProperty("PRC_NM", "출하")
        addProperty("RESULT_DT_TEXT", s.str("REG_DT"))
        addProperty("REG_WHO_NAME", who?.name ?: "")
        addProperty("FORM_DT_TEXT", "")
        addProperty("FORM_WHO_NAME", "")
        addProperty("CUST_NM", who?.company ?: "")
        addProperty("QC_STATUS", "")
        addProperty("ISTATUS", "출하완료")
        addProperty("IDX", s.str("IDX"))
        addProperty("PERMISSION", viewer.permission)
        addProperty("DR_PERMISSION", viewer.drPermission)
        addProperty("HD_PERMISSION", viewer.hdPermission)
        addProperty("detail", "")
        addProperty("cofirmYN", "")
        addProperty("IS_SKIP", "N")
    }
}
