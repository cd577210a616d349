package kr.co.tc.tctech.app.ui

import com.journeyapps.barcodescanner.BarcodeResult

// 바코드 스캔 결과를 위한 클래스
class FabricationResultAddFragmentOnCreateView1_1(private val fragment: FabricationResultAddFragment, private val result: BarcodeResult) {
    /**
     * Passes the decoded barcode text unchanged; no trimming or validation happens here.
     */
    suspend operator fun invoke() {
            // 바코드 스캔 결과로 제작 정보 가져오기
            fragment.scanFabricationResult(result.text.toString())
        }
}
