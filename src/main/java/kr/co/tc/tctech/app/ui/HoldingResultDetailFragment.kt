/*
 * A full-screen dialog that loads one holding record from the API and shows it. When the record is
 * not yet released, it also lets the user write a release result, attach photos from the gallery
 * or camera, and post the release. newInstance packs eight strings into the arguments, and
 * onCreate copies them into fields. onCreateView builds the API client, wires the buttons and
 * starts loadDetail, whose result goes to populateFromDetail to choose a read-only or an editing
 * layout by status. Gallery and camera results both pass through addImages into
 * releaseImageEditAdapter.data. doRelease later uploads those images, posts the request, calls
 * onReleased and dismisses.
 */
package kr.co.tc.tctech.app.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.FabProcessStopDetail
import kr.co.tc.tctech.app.api.FabProcessStopImg
import kr.co.tc.tctech.app.api.HoldingReleaseRequest
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.LocalImageFullScreenFragment
import kr.co.tc.tctech.app.common.ui.ThumbnailAdapter
import kr.co.tc.tctech.app.common.ui.ThumbnailForRegistAdapter
import kr.co.tc.tctech.app.common.ui.ThumbnailFullScreenFragment
import kr.co.tc.tctech.app.databinding.FragmentHoldingResultDetailBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException
import java.io.File

class HoldingResultDetailFragment : DialogFragment() {

    companion object {
        const val TAG = "HoldingResultDetailFragment"
        private const val ARG_PRODT_ORDER_NO = "prodtOrderNo"
        private const val ARG_SEQ = "seq"
        private const val ARG_PRC_SEQ = "prcSeq"
        private const val ARG_IDX = "idx"
        private const val ARG_PRC_CD = "prcCd"
        private const val ARG_ITEM_CD = "itemCd"
        private const val ARG_ITEM_NM = "itemNm"
        private const val ARG_STAMP_NO = "stampNo"

        /**
         * All eight values go into the arguments Bundle as strings, so they survive fragment
         * recreation. onCreate reads each one back with an empty-string default.
         */
        fun newInstance(
            prodtOrderNo: String,
            seq: String,
            prcSeq: String,
            idx: String,
            prcCd: String,
            itemCd: String,
            itemNm: String,
            stampNo: String
        ) = HoldingResultDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PRODT_ORDER_NO, prodtOrderNo)
                putString(ARG_SEQ, seq)
                putString(ARG_PRC_SEQ, prcSeq)
                putString(ARG_IDX, idx)
                putString(ARG_PRC_CD, prcCd)
                putString(ARG_ITEM_CD, itemCd)
                putString(ARG_ITEM_NM, itemNm)
                putString(ARG_STAMP_NO, stampNo)
            }
        }
    }

    private lateinit var binding: FragmentHoldingResultDetailBinding
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager

    private var prodtOrderNo: String = ""
    private var seq: String = ""
    private var prcSeq: String = ""
    private var idx: String = ""
    private var prcCd: String = ""
    private var itemCd: String = ""
    private var itemNm: String = ""
    private var stampNo: String = ""

    /**
     * Stays "N" until a detail load succeeds. populateFromDetail then sets it from detail.status,
     * treating null as "N". Any value other than "Y" selects the editing layout.
     */
    private var currentStatus: String = "N"

    // 새로 등록할 조치사진 리스트 (로컬 URI)
    private lateinit var releaseImageEditAdapter: ThumbnailForRegistAdapter

    /**
     * Called only after the release post has succeeded, just before dismiss(). It can be assigned
     * directly or through setOnReleasedListener.
     */
    internal var onReleased: (() -> Unit)? = null
    private var onShown: (() -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null

    fun setOnReleasedListener(callback: () -> Unit) { onReleased = callback }
    fun setOnShownListener(callback: () -> Unit) { onShown = callback }
    fun setOnDismissedListener(callback: () -> Unit) { onDismissed = callback }

    /**
     * The listener is cleared after its first call, so a later dismiss notification on the same
     * instance does not fire it again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
        onDismissed = null
    }

    /**
     * requireArguments() throws if the fragment was created without the Bundle that newInstance
     * supplies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().let {
            prodtOrderNo = it.getString(ARG_PRODT_ORDER_NO, "")
            seq = it.getString(ARG_SEQ, "")
            prcSeq = it.getString(ARG_PRC_SEQ, "")
            idx = it.getString(ARG_IDX, "")
            prcCd = it.getString(ARG_PRC_CD, "")
            itemCd = it.getString(ARG_ITEM_CD, "")
            itemNm = it.getString(ARG_ITEM_NM, "")
            stampNo = it.getString(ARG_STAMP_NO, "")
        }
        // 카메라 앱이 열린 사이 다시 만들어졌으면 촬영 대기 중인 파일/URI를 되살린다.
        pendingCameraFile = savedInstanceState?.getString("pendingCameraFile")?.let(::File)
        pendingCameraUri = savedInstanceState?.getParcelable("pendingCameraUri")
    }

    /**
     * Saves the pending capture path and URI so the takePicture callback can still find them if
     * the fragment is recreated while the camera app is in front. Both are null when no capture is
     * pending.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pendingCameraFile", pendingCameraFile?.path)
        outState.putParcelable("pendingCameraUri", pendingCameraUri)
    }

    /**
     * MATCH_PARENT plus a transparent window background make the dialog fill the screen.
     * STATE_HIDDEN keeps the keyboard closed when it opens. onShown is cleared after one call, so
     * later starts, such as returning from the camera, do not repeat it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
            android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        onShown?.invoke()
        onShown = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val t0 = System.currentTimeMillis()
        val context = requireContext()
        binding = FragmentHoldingResultDetailBinding.inflate(inflater, container, false)
        Log.d("HoldingDetail", "onCreateView inflate took ${System.currentTimeMillis() - t0} ms")

        // The TokenManager is backed by the private "AppPrefs" preferences and is handed to
        // RetrofitClient with the context when the ApiService is built.
        val prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(prefs)
        apiService = RetrofitClient.getClient(context, tokenManager).create(ApiService::class.java)

        // These header fields show the argument values at once, before the API answers.
        // populateFromDetail later overwrites the code and stamp number with the server's values.
        binding.textItemCd.text = itemCd
        binding.textItemNm.text = itemNm
        binding.textStampNo.text = stampNo

        binding.recyclerHoldImages.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerReleaseImages.layoutManager = GridLayoutManager(context, 5)

        // Tapping a thumbnail opens a full-screen preview of the local URIs at that position. The
        // adapter's data is read at tap time, so images added later are included.
        releaseImageEditAdapter = ThumbnailForRegistAdapter(context) { pos ->
            LocalImageFullScreenFragment(pos, releaseImageEditAdapter.data)
                .show(requireActivity().supportFragmentManager, "LocalImageFullScreenFragment")
        }
        binding.recyclerReleaseImages.adapter = releaseImageEditAdapter

        binding.buttonClose.setOnClickListener { dismiss() }
        binding.buttonPickImage.setOnClickListener { openGalleryForMultipleImages() }
        binding.buttonTakePhoto.setOnClickListener { requestCameraPermissionAndCapture() }
        // The text is trimmed before the check, so input of only spaces counts as blank: it shows
        // a toast and neither confirms nor posts.
        binding.buttonRelease.setOnClickListener {
            val detail = binding.editReleaseDetail.text.toString().trim()
            if (detail.isBlank()) {
                Toast.makeText(context, "조치결과를 입력하세요.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            confirmAndRelease(context, detail)
        }

        // The load runs in a coroutine, so the view is returned before any data arrives and the
        // status-dependent views are set only later.
        loadDetail(context)
        Log.d("HoldingDetail", "onCreateView total took ${System.currentTimeMillis() - t0} ms")
        return binding.root
    }

    private fun loadDetail(context: Context) {
        // The coroutine belongs to the view's lifecycle and is cancelled when the view is
        // destroyed. The CancellationException is rethrown below, so a cancellation is never shown
        // as a load error.
        viewLifecycleOwner.lifecycleScope.launch {
            val t0 = System.currentTimeMillis()
            try {
                val detail = apiService.getFabricationProcessStopAll(
                    prodtOrderNo, seq, prcSeq, idx
                )
                Log.d("HoldingDetail", "API fetch took ${System.currentTimeMillis() - t0} ms")

                val tPop = System.currentTimeMillis()
                populateFromDetail(context, detail)
                Log.d("HoldingDetail", "populate took ${System.currentTimeMillis() - tPop} ms")
            } catch (e: HttpException) {
                Log.e("HoldingDetail", "load HTTP error code=${e.code()} after ${System.currentTimeMillis() - t0} ms", e)
                Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e("HoldingDetail", "load failed after ${System.currentTimeMillis() - t0} ms", e)
                Toast.makeText(context, "홀딩 정보를 불러오지 못했습니다.\n${e.javaClass.simpleName}: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun populateFromDetail(context: Context, detail: FabProcessStopDetail) {
        // Only "Y" shows the completed label in green. Every other value, null included, shows the
        // incomplete label in red.
        binding.textStatus.text = if (detail.status == "Y") "완료" else "미완료"
        binding.textStatus.setTextColor(
            Color.parseColor(if (detail.status == "Y") "#2E7D32" else "#D32F2F")
        )
        currentStatus = detail.status ?: "N"

        binding.textTagDate.text = detail.tagDate
        // When tagNoText is null or blank, the number is built from tagDate with its dashes
        // removed and tagNo zero-padded to four digits. For example, tagNo 7 becomes 0007 after
        // the date part.
        binding.textTagNo.text = if (!detail.tagNoText.isNullOrBlank()) detail.tagNoText
            else "SWT-${detail.tagDate.replace("-", "")}-${String.format("%04d", detail.tagNo)}"

        // The item name always comes from the arguments, while the item code below comes from the
        // server detail.
        binding.textItemNm.text = itemNm

        binding.textItemCd.text = detail.itemCd
        // Each code is looked up in the lists held on MainActivity. If nothing matches, the raw
        // code from the detail is shown instead.
        binding.textGrade.text = MainActivity.codePa03.find { it.inte_code == detail.grade }?.inte_codn ?: detail.grade
        binding.textGubn.text = MainActivity.codePa04.find { it.inte_code == detail.gubn }?.inte_codn ?: detail.gubn
        binding.textLimitPrc.text = MainActivity.codeProcess.find { it.prcCd == detail.limitPrcCd }?.prcNm ?: detail.limitPrcCd
        binding.textResultWho.text = detail.resultWho
        binding.textStampNo.text = detail.stampNo
        binding.textDetail.text = detail.detail
        // Null names or timestamps become empty strings, so a record missing both still shows " /
        // ".
        binding.textStopInfo.text = "${detail.stopWhoName ?: ""} / ${detail.stopDtText ?: ""}"

        // 홀딩 사진 (imgGubn=H, 값이 없으면 H 로 간주) - 해제 여부와 무관하게 표시
        val holdImgs = detail.files.filter { (it.imgGubn ?: "H") == "H" }
        // The whole hold-image section is hidden when there are no hold images.
        if (holdImgs.isEmpty()) {
            binding.holdImageSection.visibility = View.GONE
        } else {
            binding.recyclerHoldImages.layoutManager = GridLayoutManager(context, 5)
            binding.recyclerHoldImages.adapter = ThumbnailAdapter(
                context, apiService,
                holdImgs
            ) { pos ->
                ThumbnailFullScreenFragment(pos, apiService, holdImgs)
                    .show(requireActivity().supportFragmentManager, "ThumbnailFullScreenFragment")
            }
        }

        // Only an exact "R" counts as a release image, while a null imgGubn is counted as a hold
        // image above. A file therefore falls in at most one of the two lists.
        val releaseImgs = detail.files.filter { it.imgGubn == "R" }

        when (currentStatus) {
            "Y" -> {
                // "N" -> 미완료, "Y" -> 완료
                // 읽기 전용 상태
                binding.editReleaseDetail.visibility = View.GONE
                binding.textReleaseDetail.visibility = View.VISIBLE
                binding.textReleaseDetail.text = detail.releaseDetail ?: ""
                binding.releaseInfoSection.visibility = View.VISIBLE
                binding.textReleaseInfo.text = "${detail.releaseWhoName ?: ""} / ${detail.releaseDtText ?: ""}"

                // 조치 사진이 없으면 헤더와 목록 숨김
                if (releaseImgs.isEmpty()) {
                    binding.releaseImageHeader.visibility = View.GONE
                    binding.recyclerReleaseImages.visibility = View.GONE
                } else {
                    // In the completed state the capture and pick buttons are hidden, and the
                    // server's release images replace the local editing adapter on this
                    // RecyclerView.
                    binding.releaseImageHeader.visibility = View.VISIBLE
                    binding.buttonTakePhoto.visibility = View.GONE
                    binding.buttonPickImage.visibility = View.GONE
                    binding.recyclerReleaseImages.visibility = View.VISIBLE
                    binding.recyclerReleaseImages.adapter = ThumbnailAdapter(
                        context,
                        apiService,
                        releaseImgs
                    ) { pos ->
                        ThumbnailFullScreenFragment(pos, apiService, releaseImgs)
                            .show(requireActivity().supportFragmentManager, "ThumbnailFullScreenFragment")
                    }
                }

                binding.appFooterLayout.visibility = View.GONE
            }
            else -> {
                // 편집 상태
                binding.editReleaseDetail.visibility = View.VISIBLE
                binding.textReleaseDetail.visibility = View.GONE
                binding.releaseInfoSection.visibility = View.GONE
                binding.editReleaseDetail.setBackgroundColor(Color.WHITE)
                binding.editReleaseDetail.setTextColor(Color.BLACK)

                binding.releaseImageHeader.visibility = View.VISIBLE
                binding.buttonTakePhoto.visibility = View.VISIBLE
                binding.buttonPickImage.visibility = View.VISIBLE
                binding.recyclerReleaseImages.visibility = View.VISIBLE

                binding.appFooterLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * doRelease runs only from the positive button. Cancelling just closes the confirmation and
     * keeps the entered text and photos.
     */
    private fun confirmAndRelease(context: Context, releaseDetail: String) {
        AlertDialog.Builder(context)
            .setTitle("홀딩해제")
            .setMessage("홀딩을 해제하시겠습니까?")
            .setPositiveButton("확인") { _, _ ->
                doRelease(context, releaseDetail)
            }
            .setNegativeButton("취소", null)
            .show()
    }

    /**
     * The upload must finish first because the release request carries the server ids of the
     * uploaded files. If the upload fails, the coroutine returns and no release is posted.
     */
    private fun doRelease(context: Context, releaseDetail: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // 로컬 URI(편집 모드에서 추가한 사진)를 공용 Utils 로 업로드 → FabProcessStopImg 목록으로 변환
                val uploaded = try {
                    // Every local URI in the editing adapter is uploaded, including photos taken
                    // with the camera and images picked from the gallery.
                    Utils.uploadImages(context, apiService, releaseImageEditAdapter.data)
                } catch (e: HttpException) {
                    Toast.makeText(context, "이미지 업로드 오류: ${Utils.extractErrorMessage(e)}", Toast.LENGTH_LONG).show()
                    return@launch
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Log.e("HoldingDetail", "image upload failed", e)
                    Toast.makeText(context, "이미지 업로드 중 오류가 발생했습니다.", Toast.LENGTH_LONG).show()
                    return@launch
                }

                // Uploads with neither fileIdx nor IDX are skipped. The order number still comes
                // from the upload position, so gaps can appear: with three uploads where the
                // second has no id, the orders are 1 and 3.
                val fabImgs = uploaded
                    .mapIndexedNotNull { index, img ->
                        val fileIdx = img.fileIdx ?: img.IDX
                        if (fileIdx.isNullOrBlank()) null
                        else FabProcessStopImg(fileIdx, index + 1, "R")
                    }

                val req = HoldingReleaseRequest(
                    prodtOrderNo, seq, prcSeq, idx, releaseDetail, fabImgs
                )
                // An HTTP failure here reaches the outer catch. The success toast, onReleased and
                // dismiss run only when this call returns normally.
                apiService.postFabricationProcessStopRelease(req)

                Toast.makeText(context, "홀딩이 해제되었습니다.", Toast.LENGTH_SHORT).show()
                onReleased?.invoke()
                dismiss()
            } catch (e: HttpException) {
                Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e("HoldingDetail", "release failed", e)
                Toast.makeText(context, "홀딩 해제 중 오류가 발생했습니다.", Toast.LENGTH_LONG).show()
            }
        }
    }

    // ========== 이미지 등록 (로컬 URI) ==========

    private fun openGalleryForMultipleImages() {
        // EXTRA_ALLOW_MULTIPLE allows more than one image to be chosen. The result handler below
        // accepts either a single URI or a clip of several.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        pickImage.launch(intent)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Several selections arrive in clipData, while a single selection arrives in
                // data.data. A cancelled pick or a missing intent adds nothing.
                result.data?.let { data ->
                    val clip = data.clipData
                    if (clip != null) {
                        val uris = mutableListOf<Uri>()
                        for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
                        addImages(uris)
                    } else {
                        data.data?.let { addImages(listOf(it)) }
                    }
                }
            }
        }

    /**
     * Builds a new list and assigns it, so the adapter receives a fresh list. Duplicates are not
     * filtered, so picking the same image twice adds it twice.
     */
    private fun addImages(selected: List<Uri>) {
        val newList = releaseImageEditAdapter.data.toMutableList()
        newList.addAll(selected)
        releaseImageEditAdapter.data = newList
    }

    // ========== 이미지 등록 (카메라 촬영) ==========

    private var pendingCameraUri: Uri? = null
    /**
     * Set by launchCamera just before the camera starts, cleared by the takePicture callback, and
     * carried across recreation through the saved state.
     */
    private var pendingCameraFile: File? = null

    /**
     * A result counts only if the camera reported success and the target file exists with a
     * nonzero length. Otherwise any partial file is deleted and a toast is shown.
     */
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val uri = pendingCameraUri
            val photoFile = pendingCameraFile
            Log.d("HoldingDetail", "takePicture result: success=$success, uri=$uri, " +
                    "fileExists=${photoFile?.exists()}, size=${photoFile?.length()}")
            if (success && uri != null && photoFile != null && photoFile.exists() && photoFile.length() > 0) {
                addImages(listOf(uri))
            } else {
                photoFile?.delete()
                Toast.makeText(requireContext(), "사진을 가져오지 못했습니다.", Toast.LENGTH_SHORT).show()
            }
            // The pending values are cleared on both paths, so a stale URI cannot be added by a
            // later callback.
            pendingCameraUri = null
            pendingCameraFile = null
        }

    /**
     * Once permission is granted the camera starts right away. A denial only shows a toast.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) launchCamera()
            else Toast.makeText(requireContext(), "카메라 권한이 필요합니다.", Toast.LENGTH_SHORT).show()
        }

    /**
     * The camera starts directly when permission is already held; otherwise the permission request
     * runs first and its callback starts the camera.
     */
    private fun requestCameraPermissionAndCapture() {
        val context = requireContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) launchCamera()
        else requestCameraPermission.launch(Manifest.permission.CAMERA)
    }

    /**
     * Failures such as getUriForFile throwing are caught and shown as a toast, so a failed launch
     * leaves the dialog open.
     */
    private fun launchCamera() {
        try {
            val context = requireContext()
            // 외부 사진 폴더를 쓸 수 없으면 앱 캐시 폴더에 생성한다.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?: context.cacheDir
            if (!dir.exists()) dir.mkdirs()
            // The timestamp in the name gives each capture its own file.
            val photoFile = File(dir, "REL_${System.currentTimeMillis()}.jpg")
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws into the catch below.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", photoFile)
            // Both values are stored before launch so the result callback, and onSaveInstanceState
            // if the fragment is recreated, can find the target file.
            pendingCameraFile = photoFile
            pendingCameraUri = uri
            takePicture.launch(uri)
        } catch (e: Exception) {
            Log.e("HoldingDetail", "camera launch failed", e)
            Toast.makeText(requireContext(), "카메라를 실행할 수 없습니다.", Toast.LENGTH_SHORT).show()
        }
    }

}
