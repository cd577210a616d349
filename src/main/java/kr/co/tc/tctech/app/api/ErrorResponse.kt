/*
 * Pairs an integer status with a message string for error results.
 */
package kr.co.tc.tctech.app.api

data class ErrorResponse(
    val status: Int,
    val message: String
)
