package kr.co.tc.tctech.app.ui

/**
 * Function object returning the second string of a pair.
 */
internal object CreateModePairSecond : (Pair<String, String>) -> String {
    override fun invoke(p1: Pair<String, String>): String = p1.second
}
