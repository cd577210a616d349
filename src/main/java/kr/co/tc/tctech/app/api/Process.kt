package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class Process(
    @SerializedName("PRC_CD") val prcCd: String,
    @SerializedName("PRC_NM") val prcNm: String,
    @SerializedName("SORT") val sort: Int
)
