package kr.co.tc.tctech.app.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// 저장 후 현재 바코드로 제작 정보 다시 조회
class FabricationResultAddFragmentOnCreateView11_1(private val fragment: FabricationResultAddFragment) : FabricationProcessStopFragment.SearchFilterListener {
    override fun onSaved() {
        // Uses the view lifecycle scope, so the reload is cancelled when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.scanFabricationResult(fragment.fabricationResult.barcode) }
    }
}
