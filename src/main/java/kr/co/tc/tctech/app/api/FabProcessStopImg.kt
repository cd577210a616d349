/*
 * Gson maps F_IDX, SORT (read as an integer) and IMG_GUBN to one image entry.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class FabProcessStopImg(
    @SerializedName("F_IDX") val fIdx: String,
    @SerializedName("SORT") val sort: Int,
    @SerializedName("IMG_GUBN") val imgGubn: String
)
