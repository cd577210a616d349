/*
 * Gson-mapped image reference whose four fields are all nullable and default to null.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class ImageIdx(
    @SerializedName("file_idx") val fileIdx: String? = null,
    @SerializedName("IDX")      val IDX: String? = null,
    @SerializedName("gubn")     val gubn: String? = null,
    @SerializedName("IMG_GUBN") val imgGubn: String? = null
)
