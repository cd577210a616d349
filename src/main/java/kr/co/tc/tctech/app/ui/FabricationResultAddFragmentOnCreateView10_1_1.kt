package kr.co.tc.tctech.app.ui

class FabricationResultAddFragmentOnCreateView10_1_1(private val fragment: FabricationResultAddFragment) {
    /**
     * Suspends the caller until saveResultCancel finishes and returns its result unchanged.
     */
    suspend operator fun invoke() = fragment.saveResultCancel()
}
