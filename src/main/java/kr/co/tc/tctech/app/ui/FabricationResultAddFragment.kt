/*
 * A full-screen dialog that looks up a fabrication result by barcode, shows it, and offers only
 * the actions its status and permission flags allow. The barcode comes from the embedded camera
 * scanner or from the typed search field, and both paths go to scanFabricationResult. That method
 * resets the view, fetches the records, picks the working record and any hold record, and decides
 * which buttons and form sections to show. Every save, pass, cancel, form and stamp action posts
 * the shared fabricationResult and then calls scanFabricationResult again with the same barcode,
 * so the screen always reflects the server's state after a change. Those actions need a completed
 * lookup first, because fabricationResult is lateinit.
 */
package kr.co.tc.tctech.app.ui

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import java.io.EOFException
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.FabricationReportFormUnit
import kr.co.tc.tctech.app.api.FabricationResult
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.ThumbnailAdapter
import kr.co.tc.tctech.app.common.ui.ThumbnailFullScreenFragment
import kr.co.tc.tctech.app.databinding.FragmentFabricationResultAddBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException

class FabricationResultAddFragment : DialogFragment() {

    private lateinit var tokenManager: TokenManager
    /**
     * Built once in onCreateView, and every request in this dialog goes through this one instance.
     */
    lateinit var apiService: ApiService

    private lateinit var binding: FragmentFabricationResultAddBinding
    private lateinit var barcodeView: DecoratedBarcodeView
    private lateinit var scanButton: ImageButton
    private lateinit var requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>
    /**
     * The record that all action buttons act on. Only scanFabricationResult assigns it, so reading
     * it before the first successful lookup throws UninitializedPropertyAccessException.
     */
    lateinit var fabricationResult: FabricationResult

    /**
     * Both lists are reset to empty on each lookup and are filled only when the record still needs
     * its form.
     */
    private lateinit var fabricationResultFormUnit: List<FabricationReportFormUnit>
    lateinit var fabricationResultFormImg: List<ImageIdx>

    // 현재 해당 공정에 hold상태가 존재하는 경우
    // heldResult : 공정 hold현황, fabricationResult : 현재 공정 실적
    private var heldResult: FabricationResult? = null

    /**
     * The dialog window exists only once super.onStart has run. Stretching it to match the parent
     * and clearing its background lets the layout fill the screen with its own styling.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        binding = FragmentFabricationResultAddBinding.inflate(inflater, container, false)
        val prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(prefs)

        apiService = RetrofitClient.getClient(context, tokenManager).create(ApiService::class.java)

        barcodeView = binding.barcodeScanner
        scanButton = binding.scanButton
        // The scanner starts visible with the scan button hidden. These two views swap visibility
        // whenever scanning stops or restarts.
        barcodeView.visibility = View.VISIBLE
        scanButton.visibility = View.GONE
        barcodeView.setStatusText("QR-CODE를 인식 시켜주세요.")

        // decodeContinuous keeps delivering results, so the view is paused first to stop further
        // callbacks while the lookup runs. The scan button then becomes the way to start again.
        barcodeView.decodeContinuous { result ->
            if (result.text != null) {
                barcodeView.pause()
                barcodeView.visibility = View.GONE
                scanButton.visibility = View.VISIBLE
                // Running on viewLifecycleOwner's scope cancels the lookup if the dialog's view is
                // destroyed before it finishes.
                viewLifecycleOwner.lifecycleScope.launch {
                    scanFabricationResult(result.text)
                }
            }
        }

        // The launcher is registered here, before the fragment is started, as the Activity Result
        // API requires. Only the CAMERA entry is read, and a missing entry counts as denied.
        requestMultiplePermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val cameraGranted = permissions[Manifest.permission.CAMERA] ?: false

            if (cameraGranted) {
                startEmbeddedScanner()
            } else {
                // On denial the code only logs, so the scanner stays hidden and the scan button
                // stays shown.
                Log.e("MainActivity", "Camera permission denied")
            }
        }

        binding.scanButton.setOnClickListener {
            requestPermissions()
        }
        binding.buttonSetup.setOnClickListener {
            requestPermissions()
        }

        binding.buttonClose.setOnClickListener {
           dismiss()
        }

        // Searches by whatever is in textBarcode, which scanFabricationResult also fills with the
        // loaded barcode, so pressing it again reloads the current record.
        binding.buttonSearch.setOnClickListener {
            barcodeView.visibility = View.GONE
            scanButton.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                scanFabricationResult(binding.textBarcode.text.toString())
            }
        }

        binding.buttonResultSave.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                saveResult()
            }
        }

        binding.buttonResultPassSave.setOnClickListener {
            // 조회된 실적이 없으면 예외 발생
            fabricationResult
            val builder = AlertDialog.Builder(context)

            builder.setTitle("실적패싱")
            builder.setMessage("해당공정의 실적을 패싱하시겠습니까?")
            builder.setPositiveButton("확인") { dialog, which ->
                viewLifecycleOwner.lifecycleScope.launch {
                    saveResultPass()
                }
            }
            builder.setNegativeButton("취소") { dialog, which ->
            }
            builder.show()
        }

        binding.buttonFormSave.setOnClickListener {
            // The cast relies on scanFabricationResult having installed a
            // FabricationResultAddAdapter. That happens in the same branch that makes this button
            // visible.
            val adapter = binding.recyclerFormView.adapter as FabricationResultAddAdapter
            // 검사 여부 확인
            Log.d("fabrication", "${adapter.isAllEnabled()}")
            // isAllEnabled gates the request, so saveForm runs only when the adapter reports every
            // item checked.
            if (!adapter.isAllEnabled()) {
                AlertDialog.Builder(requireContext())
                    .setTitle("알림")
                    .setMessage("모든 검사 항목을 체크해 주세요.")
                    .setPositiveButton("확인", null)
                    .show()
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    saveForm()
                }
            }
        }

        binding.buttonResultCancel.setOnClickListener {
            // 조회된 실적이 없으면 예외 발생
            fabricationResult
            val builder = AlertDialog.Builder(context)

            builder.setTitle("공정 실적 취소")
            builder.setMessage("공정실적을 취소하시겠습니까?")
            builder.setPositiveButton("확인") { dialog, which ->
                viewLifecycleOwner.lifecycleScope.launch {
                    saveResultCancel()
                }
            }
            builder.setNegativeButton("취소") { dialog, which ->
            }
            builder.show()
        }

        binding.buttonFormHold.setOnClickListener {
            // The stop dialog receives only identifying fields copied out of the current record,
            // not the record itself.
            val fabricationProcessStopFragment = FabricationProcessStopFragment(
                fabricationResult.prodtOrderNo, fabricationResult.seq, fabricationResult.prcSeq, fabricationResult.prcCd, fabricationResult.itemCd, fabricationResult.itemNm, fabricationResult.stampNum
            )

            // 팝업 설정 리스너를 넘겨줌
            fabricationProcessStopFragment.setProcessStopListener(object : FabricationProcessStopFragment.ProcessStopListener {
                override fun onSaved() {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The barcode is read when the callback fires, after the stop was saved.
                        // Reloading then brings the new hold into heldResult and the process
                        // label.
                        scanFabricationResult(fabricationResult.barcode)
                    }
                }
            })
            fabricationProcessStopFragment.show(parentFragmentManager, "FabricationProcessStopFragment")
        }

        binding.btnSaveStamp.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                postFabricationStamp()
            }
        }
        binding.iconStampEdit.setOnClickListener {
            toggleStamp(true)
        }

        return binding.root
    }

    /**
     * Passing true shows the stamp editor. Passing false shows the read-only stamp text and
     * enables the edit icon only when permission is "Y". Each lookup calls it with false, so edit
     * mode never survives a reload.
     */
    private fun toggleStamp(isEdit: Boolean) {

        if (isEdit) {
            binding.layoutTextStamp.visibility = View.GONE
            binding.layoutStamp.visibility = View.VISIBLE
        } else {
            binding.layoutTextStamp.visibility = View.VISIBLE
            binding.layoutStamp.visibility = View.GONE
            binding.iconStampEdit.isEnabled = fabricationResult.permission == "Y"
        }
    }

    companion object {
        const val TAG = "FabricationResultAddFragment"
    }

    /**
     * Clears the skip flag, then posts the whole record. An HttpException shows the server message
     * from Utils, and any other exception shows a generic short toast. In both cases no reload
     * happens.
     */
    internal suspend fun saveResult() {
        try {
            val resultBarcode = fabricationResult.barcode
            fabricationResult.isSkip = "N"

            apiService.postFabricationResult(fabricationResult)

            scanFabricationResult(resultBarcode)
        } catch (e: HttpException) {
            val errorMessage = Utils.extractErrorMessage(e)

            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(context, "데이터를 처리하는 중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses the same endpoint as saveResult; the only difference is isSkip set to "Y", which marks
     * the process as passed instead of recorded.
     */
    internal suspend fun saveResultPass() {
        try {
            val resultBarcode = fabricationResult.barcode
            fabricationResult.isSkip = "Y"

            apiService.postFabricationResult(fabricationResult)

            scanFabricationResult(resultBarcode)
        } catch (e: HttpException) {
            val errorMessage = Utils.extractErrorMessage(e)

            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(context, "데이터를 처리하는 중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Posts the current record to the form endpoint. A successful post reloads, and the reload
     * normally lands in the formDt-set branch, which shows no form.
     */
    internal suspend fun saveForm() {
        try {
            val resultBarcode = fabricationResult.barcode

            apiService.postFabricationForm(fabricationResult)

            scanFabricationResult(resultBarcode)
        } catch (e: HttpException) {
            val errorMessage = Utils.extractErrorMessage(e)

            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(context, "데이터를 처리하는 중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The typed stamp number is written into the shared record before posting. If the post fails,
     * the record keeps the new value until the next lookup replaces it.
     */
    internal suspend fun postFabricationStamp() {
        try {
            val resultBarcode = fabricationResult.barcode
            fabricationResult.stampNum = binding.editStampNum.text.toString()
            apiService.postFabricationStamp(fabricationResult)

            scanFabricationResult(resultBarcode)
        } catch (e: HttpException) {
            val errorMessage = Utils.extractErrorMessage(e)

            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(context, "데이터를 처리하는 중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Errors are handled the same way as in the other save actions. Only the cancel endpoint
     * differs.
     */
    internal suspend fun saveResultCancel() {
        try {
            val resultBarcode = fabricationResult.barcode

            apiService.postFabricationResultCancel(fabricationResult)

            scanFabricationResult(resultBarcode)
        } catch (e: HttpException) {
            val errorMessage = Utils.extractErrorMessage(e)

            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Toast.makeText(context, "데이터를 처리하는 중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Works in two phases: first it resets the view and per-record state, then it fetches the
     * records and rebuilds the view. Every exit path leaves the action buttons hidden unless a
     * later check shows them.
     */
    internal suspend fun scanFabricationResult(barCode: String) {
        Log.d("FabResultAdd", "scanFabricationResult start: barcode=$barCode")
        // 호출 자체가 Fragment에서 실패해도 이 함수가 죽지 않도록 전역을 감싼다.
        try {
            // initialize View
            binding.textProdtOderNo.text = ""
            binding.textSpec.text = ""
            binding.textItemCD.text = ""
            binding.textItemNm.text = ""
            binding.textMessage.text = ""
            binding.textProcNm.text = ""

            binding.buttonResultSave.visibility = View.GONE
            binding.buttonResultCancel.visibility = View.GONE
            binding.buttonFormSave.visibility = View.GONE
            binding.buttonFormHold.visibility = View.GONE
            binding.buttonFormRelease.visibility = View.GONE
            binding.buttonResultPassSave.visibility = View.GONE
            binding.layerForm.visibility = View.GONE
            binding.layoutStamp.visibility = View.GONE

            // fabricationResult itself is not cleared here, so after an empty or failed lookup it
            // still holds the previously loaded record.
            fabricationResultFormUnit = listOf()
            fabricationResultFormImg = listOf()
            heldResult = null
        } catch (t: Throwable) {
            Log.e("FabResultAdd", "init UI failed", t)
            // If the reset itself fails, no request is made at all.
            return
        }

        try {
            val resultList = apiService.getFabricationResultByBarCode(barCode)

            if (resultList.isEmpty()) {
                binding.textMessage.text = "관리 품목이 아닙니다."
                return
            }
            // When the first record is held (qcSatus "N") and a second exists, the second becomes
            // the working record. For example, [A(N), B] gives fabricationResult=B and
            // heldResult=A. [A(N)] alone gives both A, and [A(Y), B] gives A with no hold.
            val first = resultList[0]
            val second = resultList.getOrNull(1)
            if (first.qcSatus == "N" && second != null) {
                fabricationResult = second
                heldResult = first
            } else {
                fabricationResult = first
                heldResult = if (first.qcSatus == "N") first else null
            }

            // A record with an empty barcode is reported the same way as an empty list.
            if (fabricationResult.barcode == "") {
                binding.textMessage.text = "관리 품목이 아닙니다."
                return
            }

        binding.textBarcode.text = fabricationResult.barcode.toString()
        binding.textProdtOderNo.text = "${fabricationResult.prodtOrderNo}-${fabricationResult.seq}"
        binding.textSpec.text = "${fabricationResult.spec}"
        binding.textItemCD.text = "${fabricationResult.itemCd}"
        binding.textItemNm.text = "${fabricationResult.itemNm}"
        binding.textStamp.text = "${fabricationResult.stampNum}"
        binding.editStampNum.setText(fabricationResult.stampNum)
        toggleStamp(false)

        // With prcNm "P" and a null istatus, the label reads "P-대기". Otherwise the status text is
        // appended.
        val current = if (fabricationResult.istatus == null)
            "${fabricationResult.prcNm}-대기" else "${fabricationResult.prcNm}-${fabricationResult.istatus}"
        val held = heldResult
        // When the only record is the held one, both references are equal. The else branch then
        // colors the single label red through qcSatus "N".
        if (held != null && held != fabricationResult) {
            // hold 중인 공정이 있고, 그게 현재 열람 중인 공정과 다를 때만 듀얼 표시.
            val holdSegment = "${held.prcNm}(중지)"
            val full = "$holdSegment\n$current"
            val span = SpannableString(full)

            val holdRed = ForegroundColorSpan(Color.RED)
            // For holdSegment "X(중지)" (length 5), characters 0 to 5 are red. The second span
            // starts at 6 because the newline at index 5 is skipped, and it runs to the end.
            span.setSpan(holdRed, 0, holdSegment.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val defaultColor = ContextCompat.getColor(requireContext(), R.color.app_on_surface)
            val currentColor = ForegroundColorSpan(defaultColor)
            span.setSpan(
                currentColor,
                holdSegment.length + 1,
                full.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The view's own text color is also set so any text outside the spans uses the default
            // color.
            binding.textProcNm.setTextColor(defaultColor)
            binding.textProcNm.text = span
        } else {
            binding.textProcNm.text = current
            binding.textProcNm.setTextColor(
                if (fabricationResult.qcSatus == "N") Color.RED
                else ContextCompat.getColor(requireContext(), R.color.app_on_surface)
            )
        }

        // A record with qcSatus "Y" is shown but gets no buttons.
        if (fabricationResult.qcSatus == "Y") {

            // final processed
            return
        }
        // Without either flag, the record is shown read-only with a message. Permission and
        // hdPermission are checked separately further down for specific buttons.
        if (fabricationResult.permission != "Y" && fabricationResult.hdPermission != "Y") {
            binding.textMessage.text = "해당실적을 처리할 권한이 없습니다."
            return
        }

        val heldAtThis = heldResult
        var isHoldBlocked = false
        if (heldAtThis != null) {
            val limit = heldAtThis.limitPrcCd
            // A hold with no limitPrcCd blocks every process. A hold with a limit blocks only the
            // process whose prcCd equals it; other processes stay workable while the hold is
            // shown.
            isHoldBlocked = limit.isNullOrEmpty() || limit == fabricationResult.prcCd
        }

        // A blocked hold returns before any button appears, including the hold button.
        if (isHoldBlocked) return
        // A set resultDt means the result is already recorded. A set formDt as well means nothing
        // is left to do. Otherwise the form is offered when rfCd is present.
        if (fabricationResult.resultDt != "" && fabricationResult.resultDt != null) {
            if (fabricationResult.formDt != "" && fabricationResult.formDt != null) {
                // final processed
            } else {
                val mesRfCd = fabricationResult.rfCd
                if (!mesRfCd.isNullOrEmpty()) {
                    // The two requests run one after the other, and if either throws, the outer
                    // catch handles it with no form shown. A new adapter is created on each
                    // lookup, so there is no stale state from the last record.
                    fabricationResultFormUnit = apiService.getFabricationResultFormUnit(mesRfCd)
                    binding.recyclerFormView.adapter = FabricationResultAddAdapter()
                    binding.recyclerFormView.layoutManager = LinearLayoutManager(context)
                    (binding.recyclerFormView.adapter as FabricationResultAddAdapter).setData(fabricationResultFormUnit)

                    fabricationResultFormImg = apiService.getFabricationResultFormImg(mesRfCd)
                    val adapter = ThumbnailAdapter(
                        requireContext(),
                        apiService,
                        fabricationResultFormImg
                    ) { position ->
                        // 첨부 사진을 전체 화면으로 보기
                        ThumbnailFullScreenFragment(position, apiService, fabricationResultFormImg).show(
                            requireActivity().supportFragmentManager,
                            "ThumbnailFullScreenFragment"
                        )
                    }
                    // Thumbnails are laid out in a grid of 5 columns.
                    binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
                    binding.recyclerView.adapter = adapter
                    binding.layerForm.visibility = View.VISIBLE
                    binding.buttonFormSave.visibility = View.VISIBLE
                }
                if (fabricationResult.drPermission == "Y") {
                    binding.buttonResultCancel.visibility = View.VISIBLE
                }
            }
        } else {
            // If no result is recorded yet, saving is offered. Passing also requires hdPermission
            // "Y".
            binding.buttonResultSave.visibility = View.VISIBLE
            if (fabricationResult.hdPermission == "Y") {
                binding.buttonResultPassSave.visibility = View.VISIBLE
            }
        }
        // The hold button appears only when no hold already exists for this barcode.
        if (heldResult == null && fabricationResult.hdPermission == "Y") {
            binding.buttonFormHold.visibility = View.VISIBLE
        }
        } catch (e: EOFException) {
            Log.w("FabResultAdd", "EOFException (empty response): ${e.message}")
           binding.textMessage.text = "관리 품목이 아닙니다."
        } catch (e: HttpException) {
            Log.e("FabResultAdd", "HttpException: code=${e.code()}", e)
            val errorMessage = Utils.extractErrorMessage(e)
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        } catch (t: Throwable) {
            Log.e("FabResultAdd", "scanFabricationResult failed", t)
            // Shows the exception's class name and message, so unexpected failures can be
            // identified on the device.
            val msg = "데이터 처리중 오류: ${t.javaClass.simpleName} ${t.message ?: ""}"
            // The Toast call is wrapped so that a failure while showing the error cannot escape
            // this method.
            try {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            } catch (_: Throwable) {
                // Toast 자체 실패 무시
            }
        }
    }


    /**
     * The result arrives in the launcher callback registered in onCreateView, which starts the
     * scanner only if CAMERA is granted.
     */
    private fun requestPermissions() {
        // 필요한 모든 권한을 여기에 입력하세요.
        requestMultiplePermissionsLauncher.launch(
            arrayOf(Manifest.permission.CAMERA)
        )
    }

    /**
     * Resumes the decoding that the scan callback paused, and swaps the scanner back into view.
     */
    private fun startEmbeddedScanner() {
        barcodeView.visibility = View.VISIBLE
        scanButton.visibility = View.GONE
        barcodeView.resume()
    }

    override fun onResume() {
        super.onResume()
        // 인스턴스 생성 확인 및 재시작
        if (::barcodeView.isInitialized) {
            barcodeView.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // 인스턴스 생성 확인 및 일시정지
        if (::barcodeView.isInitialized) {
            // Pausing releases the camera while the dialog is not in the foreground, and onResume
            // restarts it.
            barcodeView.pause()
        }
    }

}
