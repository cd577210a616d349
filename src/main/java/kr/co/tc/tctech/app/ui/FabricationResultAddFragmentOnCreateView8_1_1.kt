package kr.co.tc.tctech.app.ui

class FabricationResultAddFragmentOnCreateView8_1_1(private val fragment: FabricationResultAddFragment) {
    suspend operator fun invoke() {
        // The caller only waits for saveResultPass; its return value is dropped.
        fragment.saveResultPass()
    }
}
