/*
 * Pairs a menu type with the title and drawable icon shown for it.
 */
package kr.co.tc.tctech.app.ui

data class HomeMenuItem(
    val type: HomeMenuType,
    val title: String,
    val iconResId: Int
)
