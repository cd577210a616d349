/*
 * Maps one JSON object with upper-case keys onto camel-case properties, with attached
 * FabProcessStopImg entries.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null value with no default, so each key is expected in the JSON; files
 * is the only lower-case key and the only list.
 */
data class FabProcessStop (
    @SerializedName("PRODT_ORDER_NO")
    val prodtOrderNo: String,
    @SerializedName("SEQ")
    val seq: String,
    @SerializedName("PRC_SEQ")
    val prcSeq: String,
    @SerializedName("ITEM_CD")
    val itemCd: String,
    @SerializedName("COLOR")
    val color: String,
    @SerializedName("GRADE")
    val grade: String,
    @SerializedName("CAT")
    val cat: String,
    @SerializedName("GUBN")
    val gubn: String,
    @SerializedName("RESULT_WHO")
    val resultWho: String,
    @SerializedName("LIMIT_PRC_CD")
    val limitPrcCd: String,
    @SerializedName("STAMP_NO")
    val stampNo: String,
    @SerializedName("DETAIL")
    val detail: String,
    @SerializedName("files")
    val files: List<FabProcessStopImg>
)
