package kr.co.tc.tctech.app.ui

class FabricationResultAddFragmentOnCreateView12_1(private val fragment: FabricationResultAddFragment) {
    /**
     * Returns whatever postFabricationStamp returns, suspending the caller until it completes.
     */
    suspend operator fun invoke() = fragment.postFabricationStamp()
}
