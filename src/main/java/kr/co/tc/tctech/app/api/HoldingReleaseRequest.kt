/*
 * Gson-serialized payload keyed by production order number, sequence, process sequence and index,
 * adding release detail text and a list of FabProcessStopImg files.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class HoldingReleaseRequest(
    @SerializedName("PRODT_ORDER_NO") val prodtOrderNo: String,
    @SerializedName("SEQ") val seq: String,
    @SerializedName("PRC_SEQ") val prcSeq: String,
    @SerializedName("IDX") val idx: String,
    @SerializedName("RELEASE_DETAIL") val releaseDetail: String,
    @SerializedName("files") val files: List<FabProcessStopImg>
)
