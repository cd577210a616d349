package kr.co.tc.tctech.app.ui

import kr.co.tc.tctech.app.common.ui.ThumbnailFullScreenFragment

// 첨부 사진을 전체 화면으로 보기
class FabricationResultAddFragmentScanFabricationResultAdapter1_1(private val fragment: FabricationResultAddFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // requireActivity throws if the fragment is detached; the activity's fragment manager
        // hosts this view.
        ThumbnailFullScreenFragment(position, fragment.apiService, fragment.fabricationResultFormImg).show(
            fragment.requireActivity().supportFragmentManager,
            "ThumbnailFullScreenFragment"
        )
    }
}
