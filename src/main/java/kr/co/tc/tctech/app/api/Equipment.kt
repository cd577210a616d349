/*
 * Describes one record read from JSON by Gson, carrying plain fields, several paired text fields
 * and a list of ImageIdx entries.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

/**
 * Only code, gubn and name are non-null with empty-string defaults; the others are nullable, and
 * files has no annotation, so Gson matches it by its property name.
 */
data class Equipment(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("gubn")
    val gubn: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("spec")
    val spec: String?,
    @SerializedName("asset_no")
    val asset_no: String?,
    @SerializedName("empl_no1")
    val empl_no1: String?,
    @SerializedName("empl_no2")
    val empl_no2: String?,
    @SerializedName("gubn_text")
    val gubn_text: String?,
    @SerializedName("empl_no1_text")
    val empl_no1_text: String?,
    @SerializedName("empl_no2_text")
    val empl_no2_text: String?,
    @SerializedName("reg_date_text")
    val reg_date_text: String?,
    @SerializedName("asset_date_text")
    val asset_date_text: String?,
    @SerializedName("is_del_text")
    val is_del_text: String?,
    val files: List<ImageIdx> = emptyList()
)
