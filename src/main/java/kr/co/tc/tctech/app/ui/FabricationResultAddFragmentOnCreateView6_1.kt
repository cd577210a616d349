package kr.co.tc.tctech.app.ui

class FabricationResultAddFragmentOnCreateView6_1(private val fragment: FabricationResultAddFragment) {
    suspend operator fun invoke() {
        // Always looks up this same fixed barcode string, whatever was scanned.
        fragment.scanFabricationResult("PD2606300011#10#237329")
    }
}
