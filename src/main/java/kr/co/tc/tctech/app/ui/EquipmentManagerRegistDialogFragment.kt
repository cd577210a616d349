/*
 * Runs a full-screen dialog that registers a maintenance record for a piece of equipment in two
 * stages. It opens on the QR scan area only. The scan button asks for camera permission, a granted
 * result opens the barcode scanner, and the scanned contents are looked up through apiService,
 * which stores the Equipment in equipmentManager and reveals the entry form. Save needs the four
 * date and time fields and a scanned equipment; it then uploads the gallery images held by the
 * thumbnail adapter, notifies listener and closes.
 */
package kr.co.tc.tctech.app.ui

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.Equipment
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.ThumbnailForRegistAdapter
import kr.co.tc.tctech.app.databinding.FragmentEquipmentManagerRegistDialogBinding
import kr.co.tc.tctech.app.util.DateInputMask
import kr.co.tc.tctech.app.util.TimeInputMask
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import kotlinx.coroutines.launch
import retrofit2.HttpException

class EquipmentManagerRegistDialogFragment : DialogFragment() {
    private lateinit var binding: FragmentEquipmentManagerRegistDialogBinding
    /**
     * Caller-supplied callback that is invoked only after a save finishes, just before the dialog
     * dismisses; if it stays null, the save simply closes the dialog.
     */
    var listener: RegistListener? = null

    interface RegistListener {
        fun onRegist()
    }

    /**
     * Overwrites any earlier listener, so only one receiver is kept.
     */
    fun setRegistListener(listener: RegistListener) {
        this.listener = listener
    }

    /**
     * Assigned in onCreateView, so requestPermissions must not run before the view has been
     * created.
     */
    private lateinit var requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Null until scanEquipment succeeds, and the save handler refuses to proceed while it is null,
     * so this field gates the step from scanning to saving.
     */
    private var equipmentManager: Equipment? = null
    private var vStatus = ""
    private var vJobType = ""

    private lateinit var tokenManager: TokenManager
    lateinit var apiService: ApiService
    lateinit var adapter: ThumbnailForRegistAdapter

    companion object {
        const val TAG = "EquipmentManagerRegistDialogFragment"
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is available here, so sizing happens in onStart rather than
        // onCreateView. MATCH_PARENT on both axes makes the dialog fill the screen, and the
        // transparent background lets the layout draw its own backdrop.
        dialog?.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        
        // 배경을 완전히 투명하게
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Captured once and reused by the save coroutine and the validation toast.
        val context = requireContext()
        binding = FragmentEquipmentManagerRegistDialogBinding.inflate(inflater, container, false)

        // Start in the scan stage, with the form and bottom buttons hidden until an equipment
        // lookup succeeds.
        switchForm(false)

        var sharedPreferences =
            context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPreferences)
        // Both scanEquipment and the image upload go through this apiService, which is built from
        // the AppPrefs preferences via TokenManager.
        apiService =
            RetrofitClient.getClient(context, tokenManager).create(ApiService::class.java)

        // Only the CAMERA entry is checked because requestPermissions asks for that permission
        // alone. A missing key or a false value counts as denied and is only logged.
        requestMultiplePermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->  // permissions will be a map of Manifest.permission to Boolean
            if (permissions[Manifest.permission.CAMERA] == true) {
                // CAMERA permission granted.
                startBarcodeScanner()
            } else {
                // CAMERA permission denied.
                Log.e("MainActivity", "Camera permission denied")
            }
        }

        binding.scanButton.setOnClickListener {
            requestPermissions()
        }

        // 정비이력 저장 버튼 클릭
        binding.buttonSave.setOnClickListener {
            // Only emptiness is checked here, and all four fields must have some text.
            if (binding.editInsDate.text.isNotEmpty()
                && binding.editInsTime.text.isNotEmpty()
                && binding.editProdDate.text.isNotEmpty()
                && binding.editProdTime.text.isNotEmpty()
            ) {

                // This check follows the field check, so an empty form shows the date message even
                // when nothing has been scanned yet.
                if (equipmentManager == null) {
                    Toast.makeText(requireContext(), "장비정보에 부착된 QR-CODE를 먼저 스캔해주세요.", Toast.LENGTH_SHORT).show();
                    return@setOnClickListener
                }

                // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed
                // mid-upload. The success toast, the listener call and dismiss run only after
                // uploadImages returns.
                viewLifecycleOwner.lifecycleScope.launch {
                    Utils.uploadImages(context, apiService, adapter.data)
                    try {
                        Toast.makeText(
                            requireContext(),
                            "정비이력 정보가 저장되었습니다.",
                            Toast.LENGTH_SHORT
                        ).show();
                        // The listener is called before dismiss, so the host is notified while
                        // this fragment is still attached.
                        listener?.onRegist()
                        dismiss()
                    } catch (e: HttpException) {
                        val errorMessage = Utils.extractErrorMessage(e)
                        Toast.makeText(
                            requireContext(),
                            errorMessage,
                            Toast.LENGTH_LONG
                        ).show();
                    } catch (e: Exception) {
                        Toast.makeText(
                            requireContext(),
                            "저장중 오류가 발생되었습니다. ${e.message}",
                            Toast.LENGTH_SHORT
                        ).show();
                    }
                }

            } else {
                Toast.makeText(
                    context,
                    "고장일시, 정비일시를 입력해주세요.", Toast.LENGTH_SHORT
                ).show();
            }
        }

        // Each EditText gets its own mask instance; the date fields and time fields use separate
        // mask types.
        DateInputMask(binding.editInsDate)
        DateInputMask(binding.editProdDate)

        TimeInputMask(binding.editInsTime)
        TimeInputMask(binding.editProdTime)

        // 사진첨부
        binding.pickImage.setOnClickListener {
            openGalleryForMultipleImages()
        }

        // The adapter exists before any pick, so adapter.data can be read by Save even when no
        // image was chosen. Thumbnails are laid out in a two-column grid.
        adapter = ThumbnailForRegistAdapter(requireContext())
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2) // 2열 그리드
        binding.recyclerView.adapter = adapter

        return binding.root
    }

    /**
     * 장비정보 조회 API 호출
     */
    suspend fun scanEquipment(barcode: String) {
        // On success the returned equipment is stored and the form is revealed. On any failure
        // equipmentManager keeps its previous value and the screen stays as it was. An
        // HttpException shows the server's message via extractErrorMessage; any other exception
        // shows a generic toast.
        try {
            // API 응답 처리
            equipmentManager = apiService.getEquipment(barcode)
            switchForm(true)
        } catch (e: HttpException) {
            val errorMessage = Utils.extractErrorMessage(e)
            Toast.makeText(
                context,
                errorMessage,
                Toast.LENGTH_LONG
            ).show();
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                context,
                "데이터를 가져오는중 오류가 발생되었습니다.",
                Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * QRCODE 바코드 스캔
     */
    private val qrCodeLauncher = registerForActivityResult(
        ScanContract()
    ) { result: ScanIntentResult ->
        if (result.contents != null) {
            // Null contents means no code was read, for example when the scan is cancelled, and
            // then nothing happens. The lookup is a suspend call, so it is launched on the view
            // lifecycle scope.
            viewLifecycleOwner.lifecycleScope.launch {
                Log.d("retrofit", result.contents.toString())
                scanEquipment(result.contents.toString())
            }
        }
    }

    /**
     * QRCODE 바코드 스캔
     */
    private fun startBarcodeScanner() {
        // Uses the library's own CaptureActivity with orientation locked and a beep on a
        // successful read.
        val options = ScanOptions()
        options.setPrompt("QR-CODE를 스캔하세요")
        options.setBeepEnabled(true)
        options.setOrientationLocked(true)
        options.setCaptureActivity(CaptureActivity::class.java)
        qrCodeLauncher.launch(options)
    }

    /**
     * QRCODE 바코드 권한 요청
     */
    private fun requestPermissions() {
        // Goes through the permission launcher rather than straight to the scanner, so the scanner
        // opens only from the granted branch of that callback.
        requestMultiplePermissionsLauncher.launch(
            arrayOf(Manifest.permission.CAMERA)
        )
    }

    /**
     * 장비정보 조회후 정비이력 등록 화면으로 전환
     */
    private fun switchForm(isRegist: Boolean) {
        // The two states are exclusive: the scan area is visible exactly when the form and the
        // bottom buttons are hidden.
        if (isRegist) {
            binding.qrcodeScan.visibility = View.GONE
            binding.screen1.visibility = View.VISIBLE
            binding.bottomButtons.visibility = View.VISIBLE
        } else {
            binding.qrcodeScan.visibility = View.VISIBLE
            binding.screen1.visibility = View.GONE
            binding.bottomButtons.visibility = View.GONE
        }
    }

    // Handle the selected images (Multiple Images)
    private fun handleSelectedImages(selectedUris: List<Uri>) {
        // Replaces the adapter's list rather than appending to it, so a new pick discards earlier
        // selections.
        adapter.data = selectedUris
    }

    private fun openGalleryForMultipleImages() {
        // EXTRA_ALLOW_MULTIPLE asks for multi-select, but the picker may still return one image;
        // the result handler covers both shapes.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)  // Allow multiple selection
        pickImage.launch(intent)
    }

    // Register the ActivityResultLauncher for picking images
    private val pickImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        Log.d("retrofit", result.toString())
        // Check if the result is OK and has data
        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            // Handle multiple images if available
            val clipData = data?.clipData
            // Multiple selections arrive in clipData, so picking three images gives itemCount 3
            // and a three-element list. A single pick comes back in data.data instead. A cancelled
            // or empty result leaves the adapter untouched.
            if (clipData != null) {
                val selectedUris = mutableListOf<Uri>()
                for (i in 0 until clipData.itemCount) {
                    val imageUri: Uri = clipData.getItemAt(i).uri
                    selectedUris.add(imageUri)
                }
                handleSelectedImages(selectedUris)
            } else {
                // Handle single image selection
                data?.data?.let { imageUri ->
                    handleSelectedImages(listOf(imageUri))
                }
            }
        }
    }
}
