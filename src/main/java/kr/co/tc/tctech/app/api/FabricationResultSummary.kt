/*
 * Models one Gson-parsed summary row: the item's identity plus QTY and the nullable STOP_CNT, both
 * kept as strings rather than numbers.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class FabricationResultSummary(
    @SerializedName("SPEC")
    val spec: String,

    @SerializedName("ITEM_CD")
    val itemCd: String,

    @SerializedName("ITEM_NM")
    val itemNm: String,

    @SerializedName("QTY")
    val qty: String,

    @SerializedName("STOP_CNT")
    val stopCnt: String? = null
)
