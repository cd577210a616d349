package kr.co.tc.tctech.app.ui

class FabricationResultAddFragmentOnCreateView9_1(private val fragment: FabricationResultAddFragment) {
    suspend operator fun invoke() {
        // The caller waits for saveFormSave to complete; nothing is returned.
        fragment.saveFormSave()
    }
}
