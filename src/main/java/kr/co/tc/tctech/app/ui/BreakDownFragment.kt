/*
 * Runs a full-screen dialog for filing a breakdown report against one piece of equipment. The user
 * fills the QR field by camera scan or by typing, presses search to load the equipment, may pick
 * gallery images into a five-column thumbnail grid, and enters a detail text. Saving needs a
 * non-empty detail and a completed lookup. It uploads the selected images, posts a history record
 * with their returned names under the equipment code, notifies the SaveListener and dismisses. The
 * API service, token manager and adapter are built in onCreateView, so the click paths that use
 * them run only after the view exists.
 */
package kr.co.tc.tctech.app.ui

import android.Manifest
import android.app.Activity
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
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.Equipment
import kr.co.tc.tctech.app.api.EquipmentHistory
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.ThumbnailForRegistAdapter
import kr.co.tc.tctech.app.databinding.FragmentBreakDownBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException
import java.io.IOException

/**
 * Hosts learn that a save finished only through SaveListener. The lateinit fields stay unset until
 * onCreateView or a successful search assigns them.
 */
class BreakDownFragment : DialogFragment() {

    /**
     * Its code is the path key for postEquipmentHistory, and its text fields fill the name and
     * asset-date labels.
     */
    lateinit var equipment: Equipment
    private var isLoading: Boolean = false

    lateinit var binding: FragmentBreakDownBinding
    lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager
    lateinit var adapter: ThumbnailForRegistAdapter
    private lateinit var requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>

    companion object {
        const val TAG = "BreakDownFragment"
    }

    /**
     * Null by default, so a save with no listener set just dismisses; setSaveListener and direct
     * assignment have the same effect.
     */
    var listener: SaveListener? = null

    fun setSaveListener(listener: SaveListener) {
        this.listener = listener
    }

    interface SaveListener {
        fun onSaved()
    }

    override fun onStart() {
        super.onStart()
        // Stretching the window to the screen and clearing its background lets the fragment layout
        // draw its own frame; this runs in onStart, after the dialog has been created.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()

        binding = FragmentBreakDownBinding.inflate(inflater, container, false)

        // The token manager reads the private AppPrefs store, and the client built from it carries
        // the lookup, the upload and the post in this dialog.
        val sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPreferences)
        val retrofit = RetrofitClient.getClient(context, tokenManager)
        apiService = retrofit.create(ApiService::class.java)

        // Registered during onCreateView, before the fragment is started, as the Activity Result
        // API requires; only the CAMERA entry of the result map is checked.
        requestMultiplePermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                if (permissions[Manifest.permission.CAMERA] == true) {
                    // Camera permission granted, start the barcode scanner
                    startBarcodeScanner()
                } else {
                    // Handle the case where camera permission is not granted
                    Log.e("MainActivity", "Camera permission denied")
                }
            }

        binding.buttonClose.setOnClickListener {
            dismiss()
        }

        binding.buttonSave.setOnClickListener {
            // Only an empty detail blocks here; whitespace-only text passes this check.
            if (binding.editDetail.text.isEmpty()) {
                Toast.makeText(context, "고장접수 내용을 입력하세요.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // equipment is assigned only by a successful searchEquipment, so saving requires a
            // lookup first.
            if (!::equipment.isInitialized) {
                Toast.makeText(context, "장비정보에 부착된 QR-CODE를 먼저 스캔해주세요.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            save(context)
        }

        binding.scanButton.setOnClickListener {
            requestPermissions()
        }

        binding.pickImage.setOnClickListener {
            openGalleryForMultipleImages()
        }
        binding.searchButton.setOnClickListener {
            // The lookup is a suspend call, so it runs in the view lifecycle scope and is
            // cancelled if the view is destroyed mid-request.
            viewLifecycleOwner.lifecycleScope.launch {
                searchEquipment(context)
            }
        }

        // handleSelectedImages replaces adapter.data wholesale, and save uploads that same list.
        adapter = ThumbnailForRegistAdapter(requireContext())
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 5)
            binding.recyclerView.adapter = this@BreakDownFragment.adapter
        }

        return binding.root
    }

    private fun save(context: Context) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Images upload before the history is built, so the history carries the returned
            // names, in adapter order.
            // A failed upload or post shows the server message, or the connection error, and the
            // dialog stays open for another try.
            try {
                val imageNames: List<ImageIdx> = Utils.uploadImages(context, apiService, adapter.data)
                val history: EquipmentHistory = EquipmentHistory(
                    receipt_detail = binding.editDetail.text.toString(),
                    files = imageNames
                )
                // The history is posted under equipment.code, so a second search before saving
                // sends the report to the newly loaded equipment.
                apiService.postEquipmentHistory(equipment.code, history)
                Toast.makeText(requireContext(), "정비이력 정보가 저장되었습니다.", Toast.LENGTH_SHORT).show()
                // The listener fires only after the post succeeds, so a host that refreshes on it
                // sees the new record.
                listener?.onSaved()
                dismiss()
            } catch (e: HttpException) {
                val errorMessage: String = Utils.extractErrorMessage(e)
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            } catch (e: IOException) {
                Toast.makeText(context, "서버에 접속을 할수 없습니다.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private var barcode = ""

    suspend fun searchEquipment(context: Context) {
        try {
            isLoading = true
            // Looks up whatever is in the QR field; a scan only fills the field, and the user must
            // still press search.
            // On failure equipment keeps its previous value, or stays uninitialized.
            equipment = apiService.getEquipment(binding.editQRCode.text.toString())
            // Both labels join two server fields with a slash, e.g. gubn_text A and name B show as
            // "A / B".
            binding.textName.text = "${equipment.gubn_text} / ${equipment.name}"
            binding.textAssetDate.text = "${equipment.empl_no1_text} / ${equipment.asset_date_text}"
        } catch (e: HttpException) {
            val errorMessage: String = Utils.extractErrorMessage(e)
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        } catch (e: java.lang.Exception) {
            // Coroutine cancellation is also an Exception, so it is rethrown here rather than
            // reported as a load error.
            if (e is CancellationException) throw e
            Toast.makeText(context, "데이터를 가져오는중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        } finally {
            isLoading = false
        }
    }

    /**
     * A property initializer, so it is registered at construction. A cancelled scan gives null
     * contents and leaves the field as it was.
     */
    private val qrCodeLauncher = registerForActivityResult(ScanContract()) { result ->
        if (result.contents != null) {
            // QR code scanned, handle the result
            binding.editQRCode.setText("${result.contents}")
        }
    }

    private fun requestPermissions() {
        // Request the camera permission
        requestMultiplePermissionsLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    private fun startBarcodeScanner() {
        // Start the barcode scanner
        val options = ScanOptions().apply {
            setPrompt("QR-CODE를 스캔하세요")
            setBeepEnabled(true)
            setOrientationLocked(true)
            // Uses the library's stock CaptureActivity with orientation locked, so the camera view
            // does not rotate during a scan.
            setCaptureActivity(CaptureActivity::class.java)
        }
        qrCodeLauncher.launch(options)
    }

    private fun handleSelectedImages(selectedUris: List<Uri>) {
        // Each pick replaces the previous selection instead of adding to it, so picking one image
        // after three leaves one.
        adapter.data = selectedUris
    }

    private fun openGalleryForMultipleImages() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // With EXTRA_ALLOW_MULTIPLE the picker may return several images in clipData or a single
        // one in data, and the callback handles both.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        pickImage.launch(intent)
    }

    /**
     * Registered as a property initializer at construction, so it already exists when
     * openGalleryForMultipleImages launches it.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        Log.d("retrofit", "$result")
        // A cancelled picker, or an OK result with neither clipData nor data, leaves the current
        // selection unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                if (data.clipData != null) {
                    // Multiple images were selected
                    val clipData = data.clipData
                    val selectedUris = mutableListOf<Uri>()
                    // Items are copied in clip order, which becomes the thumbnail order and the
                    // upload order in save.
                    for (i in 0 until clipData!!.itemCount) {
                        val uri = clipData.getItemAt(i).uri
                        selectedUris.add(uri)
                    }
                    handleSelectedImages(selectedUris)
                } else if (data.data != null) {
                    // A single image was selected
                    val uri = data.data!!
                    handleSelectedImages(listOf(uri))
                }
            }
        }
    }
}
