/*
 * Holds a summary row of item spec, code, name and quantity, with QTY mapped as a String.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class FabricationSubResultSummary(
    @SerializedName("SPEC") val spec : String,
    @SerializedName("ITEM_CD") val itemCd : String,
    @SerializedName("ITEM_NM") val itemNm : String,
    @SerializedName("QTY") val qty : String
)
