package kr.co.tc.tctech.app.base

/** Tells a screen which row of its list was tapped. */
interface SelectListener {
    fun onSelectItem(position: Int)
}
