/*
 * Maps one fabrication report form unit from JSON with Gson's upper-case keys, and adds a mutable
 * enabled flag.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

/**
 * rfCd is the only nullable mapped field, and enabled, lacking SerializedName, is matched by its
 * own name.
 */
data class FabricationReportFormUnit(
    @SerializedName("ITEM_CD") val itemCd: String,
    @SerializedName("RF_CD") val rfCd: String?,
    @SerializedName("SEQ") val seq: String,
    @SerializedName("UNIT_NM") val unitNm: String,
    @SerializedName("UNIT_SPEC") val unitSpec: String,
    @SerializedName("UNIT_METHOD") val unitMethod: String,
    @SerializedName("DETAIL") val detail: String,
    var enabled: Boolean = false
)
