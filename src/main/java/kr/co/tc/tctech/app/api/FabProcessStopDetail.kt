/*
 * Models one process-stop record decoded from JSON by Gson, with each property bound to an
 * uppercase key through @SerializedName. Kotlin names can therefore change without altering the
 * keys on the wire. The stop, release and status fields and the image list are optional.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

/**
 * TAG_NO is read as an Int and every other key as text. The defaults of null and emptyList() apply
 * when the object is built from Kotlin code.
 */
data class FabProcessStopDetail(
    @SerializedName("PRODT_ORDER_NO") val prodtOrderNo: String,
    @SerializedName("SEQ") val seq: String,
    @SerializedName("PRC_SEQ") val prcSeq: String,
    @SerializedName("IDX") val idx: String,
    @SerializedName("TAG_DATE") val tagDate: String,
    @SerializedName("TAG_NO") val tagNo: Int,
    @SerializedName("TAG_NO_TEXT") val tagNoText: String?,
    @SerializedName("ITEM_CD") val itemCd: String,
    @SerializedName("COLOR") val color: String,
    @SerializedName("GRADE") val grade: String,
    @SerializedName("CAT") val cat: String?,
    @SerializedName("GUBN") val gubn: String,
    @SerializedName("RESULT_WHO") val resultWho: String,
    @SerializedName("LIMIT_PRC_CD") val limitPrcCd: String,
    @SerializedName("STAMP_NO") val stampNo: String,
    @SerializedName("DETAIL") val detail: String,
    @SerializedName("STOP_DT_TXT") val stopDtText: String? = null,
    @SerializedName("STOP_WHO_TXT") val stopWhoName: String? = null,
    @SerializedName("RELEASE_DT_TXT") val releaseDtText: String? = null,
    @SerializedName("RELEASE_WHO_TXT") val releaseWhoName: String? = null,
    @SerializedName("RELEASE_DETAIL") val releaseDetail: String? = null,
    @SerializedName("STATUS") val status: String? = null,
    @SerializedName("files") val files: List<ImageIdx> = emptyList()
)
