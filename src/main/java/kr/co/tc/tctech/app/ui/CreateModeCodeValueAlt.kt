package kr.co.tc.tctech.app.ui

import kr.co.tc.tctech.app.api.Code

/**
 * Same mapping as CreateModeCodeValue, but a distinct object instance.
 */
internal object CreateModeCodeValueAlt : (Code) -> String {
    override fun invoke(p1: Code): String = p1.inte_code
}
