/*
 * Holds one sub-order row mapped by Gson from upper-case JSON keys, with order, item, process and
 * quantity fields; cnt can change after parsing, and inputCnt is a local count kept alongside.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class FabricationSubOrder(
    @SerializedName("PRODT_ORDER_NO") val prodtOrderNo : String,
    @SerializedName("SPEC") val spec : String,
    @SerializedName("ITEM_CD") val itemCd : String,
    @SerializedName("QTY") val qty : Int,
    @SerializedName("FIN_QTY") val finQty : Int,
    @SerializedName("REG_DT") val regDt : String,
    @SerializedName("PRC_SEQ") val prcSeq : String,
    @SerializedName("PRC_CD") val prcCd : String,
    @SerializedName("PRC_NM") val prcNm : String,

    @SerializedName("CNT") var cnt : Int = 0,

    @SerializedName("LIMIT") val limit : Int
) {
    /**
     * Marked transient, so Gson skips it in both directions; it is never sent and always starts at
     * 0.
     */
    @Transient var inputCnt : Int = 0
}
