package kr.co.tc.tctech.app.ui

import kr.co.tc.tctech.app.api.Code

/**
 * Function object mapping a Code to its inte_codn value.
 */
internal object CreateModeCodeName : (Code) -> String {
    override fun invoke(p1: Code): String = p1.inte_codn
}
