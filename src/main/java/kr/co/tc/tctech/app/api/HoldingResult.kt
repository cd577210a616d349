/*
 * Gson-mapped record of one stop entry on a production order step, combining item, process and
 * customer details with stop and release actors, times and status.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

/**
 * Only releaseDtText is nullable and defaults to null when RELEASE_DT is absent; Gson can still
 * leave the non-null String fields null if the JSON omits them.
 */
data class HoldingResult(
    @SerializedName("PRODT_ORDER_NO") val prodtOrderNo: String,
    @SerializedName("SEQ") val seq: String,
    @SerializedName("PRC_SEQ") val prcSeq: String,
    @SerializedName("PRC_CD") val prcCd: String,
    @SerializedName("IDX") val idx: String,
    @SerializedName("ITEM_CD") val itemCd: String,
    @SerializedName("ITEM_NM") val itemNm: String,
    @SerializedName("SPEC") val spec: String,
    @SerializedName("STAMP_NUM") val stampNum: String,
    @SerializedName("PRC_NM") val prcNm: String,
    @SerializedName("CUST_NM") val custNm: String,
    @SerializedName("STOP_WHO_TXT") val stopWhoName: String,
    @SerializedName("STOP_DT_TXT") val stopDtText: String,
    @SerializedName("RELEASE_WHO_TXT") val releaseWhoName: String,
    @SerializedName("RELEASE_DT") val releaseDtText: String? = null,
    @SerializedName("STATUS") val status: String
)
