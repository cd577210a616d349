/*
 * Holds one fabrication result row mapped by Gson from upper-case JSON keys, covering item,
 * process, registrant, customer and finished quantity.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String, so FIN_QTY and IDX are kept as text here, unlike the Int quantities in
 * FabricationSubOrder.
 */
data class FabricationSubResult(
    @SerializedName("ITEM_CD") val itemCd : String,
    @SerializedName("ITEM_NM") val itemNm : String,
    @SerializedName("SPEC") val spec : String,
    @SerializedName("ITEM_ACCT") val itemAcct : String,
    @SerializedName("REG_WHO") val regWho : String,
    @SerializedName("PRC_NM") val prcNm : String,
    @SerializedName("REG_WHO_NAME") val regWhoName : String,
    @SerializedName("CUST_NM") val custNm : String,
    @SerializedName("REG_DT") val regDt : String,
    @SerializedName("FIN_QTY") val finQty : String,
    @SerializedName("IDX") val idx : String
)
