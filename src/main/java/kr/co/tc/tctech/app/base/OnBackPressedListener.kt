package kr.co.tc.tctech.app.base

interface OnBackPressedListener {
    fun onBackPressed()
}
