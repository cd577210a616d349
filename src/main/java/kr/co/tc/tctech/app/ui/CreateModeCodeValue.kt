package kr.co.tc.tctech.app.ui

import kr.co.tc.tctech.app.api.Code

/**
 * Function object mapping a Code to its inte_code value.
 */
internal object CreateModeCodeValue : (Code) -> String {
    override fun invoke(p1: Code): String = p1.inte_code
}
