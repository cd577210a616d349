/*
 * 출하관리 (fabrication/result/shipping...) of the backend stand-in, over the fabrication area's
 * products ("orders" and their processes in "results", see FabricationRoutes.kt). A product is
 * ready to ship when all its processes are done (its last one is the one before 출하); shipping
 * adds a "shipments" row (BARCODE, the PRC_CD the app sends, RESULT_DT, REG_WHO). The summary
 * counts shipped products per item; the list shows the shipments as result rows, newest first.
 */
package kr.co.tc.tctech.backend

import com.google.gson.JsonObject

fun BackendServer.shippingRoutes() {
    route("GET", "fabrication/result/shipping/summary") { req -> req.summary(shippedRows(req.user), "RESULT_DT_TEXT") { 1 } }
    route("GET", "fabrication/result/shipping") { req -> req.page(shippedRows(req.user), "RESULT_DT_TEXT") }

    // The barcode arrives percent-encoded (it holds '#'); the route's path parameters are decoded.
    route("POST", "fabrication/result/shipping/{barcode}/{prc_cd}") { req ->
        val barcode = req.path("barcode")
        val product = fabProductByBarcode(barcode) ?: fail(404, "등록되지 않은 바코드입니다. ($barcode)")
        if (rows("shipments").any { it.str("BARCODE") == barcode }) fail(409, "이미 출하된 제품입니다. ($barcode)")
        val current = fabCurrent(product)
        if (!fabDone(current)) fail(400, "출하할 수 없는 제품입니다. (현재 공정: ${processName(current.str("PRC_CD"))})")
        table("shipments").add(JsonObject().apply {
            addProperty("IDX", nextId("shipments", "IDX"))
            addProperty("BARCODE", barcode)
            addProperty("PRC_CD", req.path("prc_cd"))
            addProperty("RESULT_DT", stamp)
            addProperty("REG_WHO", req.user.id)
        })
        null
    }
}

/** The shipments as result rows of their products (FabricationResult's keys), for viewer. */
private fun BackendServer.shippedRows(viewer: User): List<JsonObject> = rows("shipments").map { s ->
    fabResultJson(s, viewer, fabProductByBarcode(s.str("BARCODE"))!!).apply {
        addProperty("PRC_NM", "출하")
        addProperty("ISTATUS", "출하완료")
    }
}
