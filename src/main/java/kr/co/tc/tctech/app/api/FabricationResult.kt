/*
 * Describes one fabrication result record as Gson reads it from JSON, with each property bound to
 * the upper-case or mixed-case key in its @SerializedName annotation. Only rfCd and limitPrcCd are
 * declared nullable, and every value, including dates, sequence numbers and status flags, arrives
 * as a string.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

/**
 * The four var properties (stampNum, detail, cofirmYN, isSkip) can be changed after parsing. The
 * generated equals and hashCode read every constructor property, so changing one also changes how
 * the instance compares and hashes.
 */
data class FabricationResult(
    @SerializedName("BARCODE")
    val barcode: String,

    @SerializedName("PRODT_ORDER_NO")
    val prodtOrderNo: String,

    @SerializedName("SEQ")
    val seq: String,

    @SerializedName("PRC_SEQ")
    val prcSeq: String,

    @SerializedName("PRC_CD")
    val prcCd: String,

    @SerializedName("RF_CD")
    val rfCd: String?,

    @SerializedName("SPEC")
    val spec: String,

    @SerializedName("ITEM_CD")
    val itemCd: String,

    @SerializedName("ITEM_NM")
    val itemNm: String,

    @SerializedName("STAMP_NUM")
    var stampNum: String,

    @SerializedName("ORDER_DT_TEXT")
    val orderDt: String,

    @SerializedName("PRC_NM")
    val prcNm: String,

    @SerializedName("RESULT_DT_TEXT")
    val resultDt: String,

    @SerializedName("REG_WHO_NAME")
    val regWho: String,

    @SerializedName("FORM_DT_TEXT")
    val formDt: String,

    @SerializedName("FORM_WHO_NAME")
    val formWho: String,

    @SerializedName("CUST_NM")
    val custNm: String,

    @SerializedName("QC_STATUS")
    val qcSatus: String,

    @SerializedName("ISTATUS")
    val istatus: String,

    @SerializedName("IDX")
    val idx: String,

    @SerializedName("PERMISSION")
    val permission: String,

    @SerializedName("DR_PERMISSION")
    val drPermission: String,

    @SerializedName("HD_PERMISSION")
    val hdPermission: String,

    @SerializedName("detail")
    var detail: String,

    @SerializedName("cofirmYN")
    var cofirmYN: String,

    @SerializedName("IS_SKIP")
    var isSkip: String,

    @SerializedName("LIMIT_PRC_CD")
    val limitPrcCd: String? = null
)
