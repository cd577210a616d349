/*
 * Holds one code entry parsed by Gson, each property read from the matching JSON key.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class Code(
    @SerializedName("grp_codn") // 그룹 코드
    val grp_codn: String,
    @SerializedName("inte_codn")    // 공통 코드
    val inte_codn: String,
    @SerializedName("inte_code")    // 코드
    val inte_code: String,
)
