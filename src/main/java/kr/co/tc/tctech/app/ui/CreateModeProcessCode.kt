package kr.co.tc.tctech.app.ui

import kr.co.tc.tctech.app.api.Process

/**
 * Function object mapping a Process to its prcCd value.
 */
internal object CreateModeProcessCode : (Process) -> String {
    override fun invoke(p1: Process): String = p1.prcCd
}
