/*
 * Serializes as one JSON object whose "orders" key holds the sub-order list.
 */
package kr.co.tc.tctech.app.api

import com.google.gson.annotations.SerializedName

data class FabricationSubOrderRequest(
    @SerializedName("orders") val orders: List<FabricationSubOrder>
)
