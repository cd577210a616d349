package kr.co.tc.tctech.app.ui

class FabricationResultAddFragmentOnCreateView7_1(private val fragment: FabricationResultAddFragment) {
    suspend operator fun invoke() {
        // Suspends the caller until saveResult finishes; its exceptions reach the caller.
        fragment.saveResult()
    }
}
