package kr.co.tc.tctech.app.ui

/**
 * Function object returning the first string of a pair.
 */
internal object CreateModePairFirst : (Pair<String, String>) -> String {
    override fun invoke(p1: Pair<String, String>): String = p1.first
}
