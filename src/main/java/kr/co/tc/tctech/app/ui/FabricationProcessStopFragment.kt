/*
 * Shows a full-screen dialog that either registers a process hold for one production order step
 * (create mode) or shows an existing hold and asks for its release (view mode), depending on
 * isView. onCreateView builds the API client and filters the shared code lists from MainActivity,
 * then hands off to setupCreateMode or setupViewMode. In create mode, toggle rows built by
 * buildToggleButtons write the user's choices into the selected* fields through the apply*
 * methods, and gallery or camera results go into imageAdapter. save then uploads those images and
 * posts one FabProcessStop. View mode loads the stored detail and replaces the toggle rows with
 * text. Results reach the caller only through a ProcessStopListener, so it must be set before the
 * user saves or releases.
 */
package kr.co.tc.tctech.app.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import java.io.File

import kotlinx.coroutines.launch

import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.Code
import kr.co.tc.tctech.app.api.FabProcessStop
import kr.co.tc.tctech.app.api.FabProcessStopDetail
import kr.co.tc.tctech.app.api.FabProcessStopImg
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.api.Process
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.LocalImageFullScreenFragment
import kr.co.tc.tctech.app.common.ui.ThumbnailAdapter
import kr.co.tc.tctech.app.common.ui.ThumbnailForRegistAdapter
import kr.co.tc.tctech.app.common.ui.ThumbnailFullScreenFragment
import kr.co.tc.tctech.app.databinding.FragmentFabricationProcessStopBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils

import retrofit2.HttpException

/**
 * 공정 홀딩 등록(생성 모드)과 홀딩 조회·해제(조회 모드)를 처리하는 다이얼로그 프래그먼트.
 * 생성 모드에서는 등급, 적용범위, 유형, 공정제한을 선택하고 이미지를 첨부해 저장한다.
 * 선택한 색구분에 따라 다이얼로그 테두리와 툴바 색상이 바뀐다.
 */

class FabricationProcessStopFragment(
    private val prodtOrderNo: String,
    private val seq: String,
    private val prcSeq: String,
    private val prcCd: String,
    private val itemCd: String,
    private val itemNm: String,
    private val stampNo: String,
    private val isView: Boolean = false,
) : DialogFragment() {

    /**
     * Callback to the host: onSaved fires only after a successful post in create mode.
     * onReleaseRequested fires after the user confirms the release dialog in view mode; its empty
     * default lets create-only callers skip it.
     */
    interface ProcessStopListener {
        fun onSaved()
        fun onReleaseRequested() {}
    }

    /**
     * The constructor the system calls when it recreates this dialog. The product passed in is not
     * kept, so the recreated dialog closes at once.
     */
    constructor() : this("", "", "", "", "", "", "")

    companion object {
        const val TAG = "FabricationProcessStopFragment"
    }

    /**
     * Assigned in onCreateView before either mode's setup runs, because almost every method here
     * reads views through it.
     */
    private lateinit var binding: FragmentFabricationProcessStopBinding
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager
    /**
     * Initialized only in setupCreateMode, so addImages and saveProcessStop must never run in view
     * mode, or the lateinit access throws.
     */
    private lateinit var imageAdapter: ThumbnailForRegistAdapter
    /**
     * Every call on this field uses a safe call, so with no listener a save or release still
     * dismisses, but nobody is notified.
     */
    private var listener: ProcessStopListener? = null
    fun setProcessStopListener(listener: ProcessStopListener) { this.listener = listener }
    /**
     * Filled once in onCreateView; create mode builds its buttons from these lists, and view mode
     * uses them to turn stored codes back into display names.
     */
    private var codeGrade: List<Code> = emptyList()
    private var codeGubn: List<Code> = emptyList()
    private var codeLimitPrc: List<Process> = emptyList()
    /**
     * Each pair holds the code value sent to the server and the button showing its label;
     * applyToggleSelection matches on the first element to decide which button is highlighted.
     */
    private val gradeButtons = mutableListOf<Pair<String, Button>>()
    private val gubnButtons = mutableListOf<Pair<String, Button>>()
    private val limitPrcButtons = mutableListOf<Pair<String, Button>>()
    private var selectedColor: String = "B"   // B=파랑색구분, R=빨강색구분, G=초록색구분
    /**
     * An empty string means nothing is selected; the save handler rejects an empty grade, type or
     * process limit, while selectedCat has no check because create mode always sets it.
     */
    private var selectedGrade: String = ""
    private var selectedGubn: String = ""
    private var selectedLimitPrc: String = ""


    /**
     * A fixed list, so it is never empty; its first entry ("1") is the default scope applied in
     * create mode.
     */
    private val catList: List<Pair<String, String>> = listOf(
        "1" to "지정제품",
        "2" to "동일품번전체",
        "3" to "실적등록자전체",
    )
    private var selectedCat: String = "1"
    private val catButtons = mutableListOf<Pair<String, Button>>()
    // 카메라 촬영 시 먼저 생성한 임시 파일/URI를 콜백까지 유지하기 위한 상태 변수
    private var pendingCameraFile: File? = null
    /**
     * Set together with pendingCameraFile in launchCamera and cleared in the takePicture callback,
     * so at most one capture is tracked at a time.
     */
    private var pendingCameraUri: Uri? = null

    // 갤러리에서 사진 여러 개를 선택하는 Intent 런처
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result with no data Intent adds nothing and shows no message.
                result.data?.let { data ->
                    // 다중 선택 결과는 clipData로, 단일 선택 결과는 data로 받는다.
                    val clipData = data.clipData

                    if (clipData != null) {
                        val selectedUris = mutableListOf<Uri>()
                        for (i in 0 until clipData.itemCount) {
                            selectedUris.add(clipData.getItemAt(i).uri)
                        }
                        addImages(selectedUris)
                    } else if (data.data != null) {
                        addImages(listOf(data.data!!))
                    }
                }
            }
        }

    // 카메라 촬영 결과를 받는 런처
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            val uri = pendingCameraUri
            // Read from fields because the TakePicture contract returns only a success flag, not
            // the file it wrote to.
            val file = pendingCameraFile
            Log.d("FabProcessStop", "takePicture result: success=$success, uri=$uri, fileExists=${file?.exists()}, size=${file?.length()}")
            // An image is added only if the camera reported success and the temp file exists with
            // a nonzero size; for example, a success with a 0-byte file goes to the else branch
            // and the file is deleted.
            if (success && uri != null && file != null && file.exists() && file.length() > 0L) {
                addImages(listOf(uri))
            } else {
                // 촬영된 파일이 없으면 빈 임시 파일이 남지 않도록 정리
                file?.delete()
                // This toast also appears when the user simply backs out of the camera, since that
                // yields success = false.
                Toast.makeText(requireContext(), "사진을 가져오지 못했습니다.", Toast.LENGTH_SHORT).show()
            }
            // 콜백이 끝난 뒤 임시 상태 값을 비워 다음 촬영과 섞이지 않게 한다.
            pendingCameraUri = null
            pendingCameraFile = null
        }

    // CAMERA 권한을 요청하고, 결과가 허용이면 카메라를 실행하는 런처
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // On a grant the camera opens right away, so the user does not have to tap the
                // photo button again.
                launchCamera()
            } else {
                Toast.makeText(requireContext(), "카메라 권한이 필요합니다.", Toast.LENGTH_SHORT).show()
            }
        }


    override fun onStart() {
        super.onStart()
        // A match-parent window with a transparent background leaves the layout's own rootCard
        // background, whose stroke applyColor recolors, as the visible frame.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // dismiss() does not stop this method, so the view is still inflated and returned for the
        // recreated instance.
        if (savedInstanceState != null) dismiss()
        binding = FragmentFabricationProcessStopBinding.inflate(inflater, container, false)

        val sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPreferences)

        // Each dialog instance builds its own Retrofit client from the prefs-backed TokenManager;
        // both modes use this apiService.
        apiService = RetrofitClient.getClient(context, tokenManager).create(ApiService::class.java)

        binding.textItemCd.text = itemCd
        binding.textItemNm.text = itemNm
        binding.textStampNo.text = stampNo
        // The red asterisk marks the one free-text field the save handler requires to be
        // non-blank.
        binding.labelResultWho.text = Html.fromHtml("Production(생산담당) <font color='#D32F2F'>*</font>", Html.FROM_HTML_MODE_LEGACY)
        // EditText 배경은 흰색, 글자는 검정색으로 설정
        binding.editResultWho.setBackgroundColor(android.graphics.Color.WHITE)
        binding.editResultWho.setTextColor(android.graphics.Color.BLACK)
        binding.editDetail.setBackgroundColor(android.graphics.Color.WHITE)
        binding.editDetail.setTextColor(android.graphics.Color.BLACK)
        binding.recyclerImages.layoutManager = GridLayoutManager(context, 5)

        // 색구분 토글 버튼
        binding.buttonColorBlue.setOnClickListener { applyColor("B") }
        binding.buttonColorRed.setOnClickListener { applyColor("R") }
        binding.buttonColorGreen.setOnClickListener { applyColor("G") }
        // Runs after binding is inflated because applyColor recolors binding views; the default is
        // "B".
        applyColor(selectedColor)

        // 메타 데이터 준비
        codeGrade = MainActivity.codePa03.filter { it.inte_code.isNotBlank() && it.inte_codn != "전체" }
        codeGubn = MainActivity.codePa04.filter { it.inte_code.isNotBlank() && it.inte_codn != "전체" }

        // 현재 공정을 포함하여 공정 sort 가 같거나 큰 공정만 적용
        val currentSort = MainActivity.codeProcess.firstOrNull { it.prcCd == prcCd }?.sort ?: Int.MIN_VALUE
        codeLimitPrc = MainActivity.codeProcess.filter { it.sort >= currentSort }

        binding.buttonClose.setOnClickListener { dismiss() }

        if (isView) {
            setupViewMode(context)
        } else {
            setupCreateMode(context)
        }

        return binding.root
    }

    /** 생성 모드: 입력폼 + 이미지 추가 + 저장. */
    private fun setupCreateMode(context: Context) {
        // The click handler reads imageAdapter.data at click time, so the full-screen viewer gets
        // every image added so far, not a snapshot.
        imageAdapter = ThumbnailForRegistAdapter(context, onItemClick = { position ->
            // 썸네일 클릭 시 LocalImageFullScreenFragment 로 전체 화면 보기 제공
            val fullscreenFragment = LocalImageFullScreenFragment(position, imageAdapter.data)
            fullscreenFragment.show(requireActivity().supportFragmentManager, "LocalImageFullScreenFragment")
        })
        binding.recyclerImages.adapter = imageAdapter

        // 등급 버튼 생성 — 한 행에 모두 배치
        buildToggleButtons(
            container = binding.gradeContainer,
            items = codeGrade,
            label = { it.inte_codn },
            value = { it.inte_code },
            buttons = gradeButtons,
            onClick = { applyGrade(it) },
        )
        // Preselects the first grade; if the code list is empty, selectedGrade stays "" and the
        // save handler stops with a toast.
        if (codeGrade.isNotEmpty()) applyGrade(codeGrade.first().inte_code)

        // 적용범위 버튼 생성
        buildToggleButtons(
            container = binding.catContainer,
            items = catList,
            label = { it.second },
            value = { it.first },
            buttons = catButtons,
            onClick = { applyCat(it) },
        )
        // Called unconditionally because catList always has three entries.
        applyCat(catList.first().first)

        // 유형 버튼 생성 — 항목 수에 따라 열 수 자동 결정
        buildToggleButtons(
            container = binding.gubnContainer,
            items = codeGubn,
            label = { it.inte_codn },
            value = { it.inte_code },
            buttons = gubnButtons,
            columnsPerRow = autoCols(codeGubn.size),
            onClick = { applyGubn(it) },
        )
        if (codeGubn.isNotEmpty()) applyGubn(codeGubn.first().inte_code)

        // 공정제한 버튼 생성 — 항목 수에 따라 열 수 자동 결정
        buildToggleButtons(
            container = binding.limitPrcContainer,
            items = codeLimitPrc,
            label = { it.prcNm },
            value = { it.prcCd },
            buttons = limitPrcButtons,
            columnsPerRow = autoCols(codeLimitPrc.size),
            onClick = { applyLimitPrc(it) },
        )
        if (codeLimitPrc.isNotEmpty()) applyLimitPrc(codeLimitPrc.first().prcCd)

        // 이미지 추가/촬영 이벤트 리스너
        binding.buttonPickImage.setOnClickListener { openGalleryForMultipleImages() }
        binding.buttonTakePhoto.setOnClickListener { requestCameraPermissionAndCapture() }

        binding.buttonSave.text = "홀딩등록"
        // The checks run in order, and the first failure shows a toast and returns, so only one
        // message appears per tap.
        binding.buttonSave.setOnClickListener {
            if (selectedGrade.isEmpty()) { Toast.makeText(context, "등급을 선택하세요.", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            if (selectedGubn.isEmpty()) { Toast.makeText(context, "유형을 선택하세요.", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            if (selectedLimitPrc.isEmpty()) { Toast.makeText(context, "공정제한을 선택하세요.", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            if (binding.editResultWho.text.toString().isBlank()) { Toast.makeText(context, "생산담당을 입력하세요.", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            save(context)
        }
    }

    /** 조회(관리) 모드 — 서버가 채운 값을 비활성 텍스트로 표시하고, 해제 버튼만 노출. */
    private fun setupViewMode(context: Context) {
        binding.toolbarTitle.text = "홀딩 해제"
        binding.imageSectionHeader.visibility = View.GONE
        binding.colorToggleContainer.visibility = View.GONE

        // 읽기전용
        listOf(binding.editResultWho, binding.editDetail).forEach { et ->
            et.isFocusable = false
            et.isFocusableInTouchMode = false
            et.isLongClickable = false
            et.keyListener = null
        }

        // 태그 일자·번호 행 표시
        binding.layoutTagDate.visibility = View.VISIBLE
        binding.layoutTagNo.visibility = View.VISIBLE

        binding.buttonSave.text = "홀딩해제"
        binding.buttonSave.setOnClickListener {
            val alertBuilder = AlertDialog.Builder(context)
            alertBuilder.setTitle("홀딩해제")
            alertBuilder.setMessage("홀딩을 해제하시겠습니까?")
            // The release itself is not performed here; it is left to the listener, and the dialog
            // closes right after the callback.
            alertBuilder.setPositiveButton("확인") { _, _ ->
                listener?.onReleaseRequested()
                dismiss()
            }
            alertBuilder.setNegativeButton("취소", null)
            alertBuilder.show()
        }

        // Uses the view lifecycle scope so the request is cancelled if the dialog's view is
        // destroyed before the response arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val detail = apiService.getFabricationProcessStop(prodtOrderNo, seq, prcSeq)
                populateFromDetail(detail)
            } catch (e: HttpException) {
                Log.e("FabProcessStop", "view load HTTP error code=${e.code()}", e)
                val errorBody = e.response()?.errorBody()?.string()
                Log.e("FabProcessStop", "errorBody=$errorBody")
                // The toast text comes from Utils.extractErrorMessage, given the raw error body
                // and the exception message.
                val msg = Utils.extractErrorMessage(errorBody, e.message)
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Log.e("FabProcessStop", "view load failed", e)
                Toast.makeText(context, "홀딩 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each stored code is shown by its name from the filtered lists and falls back to the raw code
     * when there is no match. For example, a limitPrcCd for a process earlier than the current one
     * was filtered out of codeLimitPrc, so its code is shown as is.
     */
    private fun populateFromDetail(d: FabProcessStopDetail) {
        binding.textTagDate.text = d.tagDate
        // When tagNoText is blank, the number is built as "SWT-", the tag date with dashes
        // removed, "-", and tagNo zero-padded to four digits; tagNo 7 becomes "0007", while 12345
        // keeps all five digits.
        val tagNoDisplay = d.tagNoText?.takeIf { it.isNotBlank() }
            ?: "SWT-${d.tagDate.replace("-", "")}-${String.format("%04d", d.tagNo)}"
        binding.textTagNo.text = tagNoDisplay

        // Even though the color toggle row is hidden in this mode, this still recolors the border,
        // toolbar and close button to match the stored hold.
        applyColor(d.color)

        val gradeLabel = codeGrade.firstOrNull { it.inte_code == d.grade }?.inte_codn ?: d.grade
        setContainerAsText(binding.gradeContainer, gradeLabel)
        selectedGrade = d.grade

        // A null cat is treated as "", which matches no catList entry, so the label is empty.
        val catLabel = catList.firstOrNull { it.first == (d.cat ?: "") }?.second ?: (d.cat ?: "")
        setContainerAsText(binding.catContainer, catLabel)
        selectedCat = d.cat ?: ""

        val gubnLabel = codeGubn.firstOrNull { it.inte_code == d.gubn }?.inte_codn ?: d.gubn
        setContainerAsText(binding.gubnContainer, gubnLabel)
        selectedGubn = d.gubn

        val limitPrcLabel = codeLimitPrc.firstOrNull { it.prcCd == d.limitPrcCd }?.prcNm ?: d.limitPrcCd
        setContainerAsText(binding.limitPrcContainer, limitPrcLabel)
        selectedLimitPrc = d.limitPrcCd

        binding.editResultWho.setText(d.resultWho)
        binding.editDetail.setText(d.detail)
        // Replaces the stamp number given to the constructor with the server's value.
        binding.textStampNo.text = d.stampNo

        val files = d.files
        if (files.isEmpty()) {
            binding.recyclerImages.visibility = View.GONE
        } else {
            binding.recyclerImages.visibility = View.VISIBLE
            // Stored files go through ThumbnailAdapter with apiService, unlike create mode's
            // ThumbnailForRegistAdapter, which shows local URIs.
            val thumbnailAdapter = ThumbnailAdapter(
                context = requireContext(),
                apiService = apiService,
                productImageList = files,
                onImageClick = { position ->
                    val fullscreen = ThumbnailFullScreenFragment(position, apiService, files)
                    fullscreen.show(requireActivity().supportFragmentManager, "ThumbnailFullScreenFragment")
                },
            )
            binding.recyclerImages.adapter = thumbnailAdapter
        }
    }

    /** 라벨/값 토글 버튼을 container에 채워 넣고 buttons 목록을 갱신. columnsPerRow > 0이면 지정 열 수로 줄바꿈. */
    private fun <T> buildToggleButtons(
        container: LinearLayout,
        items: List<T>,
        label: (T) -> String,
        value: (T) -> String,
        buttons: MutableList<Pair<String, Button>>,
        columnsPerRow: Int = 0,
        onClick: (String) -> Unit,
    ) {
        // Clearing both the views and the buttons list first means a repeated call rebuilds the
        // row instead of duplicating buttons.
        container.removeAllViews()
        buttons.clear()
        if (items.isEmpty()) return

        // With columnsPerRow 0 every item goes in one row; with 7 items and 4 columns, chunked
        // gives rows of 4 and 3.
        val cols = if (columnsPerRow <= 0) items.size else columnsPerRow
        val colMargin = dp(2)
        val rowMargin = dp(4)

        items.chunked(cols).forEachIndexed { rowIdx, rowItems ->
            val rowLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Only rows after the first get a top margin, so the block starts flush with
                    // the container.
                    if (rowIdx > 0) topMargin = rowMargin
                }
            }
            rowItems.forEachIndexed { colIdx, item ->
                val btn = createToggleButton(label(item), colIdx, cols, colMargin) { onClick(value(item)) }
                rowLayout.addView(btn)
                buttons.add(value(item) to btn)
            }
            // 마지막 행의 빈 열을 Space로 채워 버튼 너비를 다른 행과 맞춤
            repeat(cols - rowItems.size) { padIdx ->
                val colIdx = rowItems.size + padIdx
                // The padding Space uses the same zero width, weight 1 and edge rules as
                // createToggleButton, so a short last row keeps the same button widths as the full
                // rows.
                val space = android.widget.Space(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(0, dp(32), 1f).apply {
                        setMargins(
                            if (colIdx == 0) 0 else colMargin, 0,
                            if (colIdx == cols - 1) 0 else colMargin, 0,
                        )
                    }
                }
                rowLayout.addView(space)
            }
            container.addView(rowLayout)
        }
    }

    /**
     * Replaces a toggle row with a single black text line; view mode uses it for grade, scope,
     * type and process limit.
     */
    private fun setContainerAsText(container: LinearLayout, text: String) {
        container.removeAllViews()
        val tv = TextView(requireContext()).apply {
            this.text = text
            textSize = 16f
            setTextColor(android.graphics.Color.BLACK)
            setPadding(0, dp(4), 0, dp(4))
        }
        container.addView(tv)
    }

    /**
     * Zero width with weight 1 shares the row evenly; the first and last columns get no outer
     * margin and inner neighbors are separated by 2 × colMargin, for example 4dp between buttons
     * with colMargin dp(2).
     */
    private fun createToggleButton(
        label: String,
        colIdx: Int,
        colCount: Int,
        colMargin: Int,
        onClick: () -> Unit,
    ): AppCompatButton = AppCompatButton(requireContext()).apply {
        text = label
        setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        textSize = 13f
        // Clears both the TextView min height and the View minimum height so the fixed 32dp height
        // is not overridden by the button style's minimum.
        minHeight = 0
        setMinimumHeight(0)
        isSingleLine = true
        maxLines = 1
        ellipsize = android.text.TextUtils.TruncateAt.END
        setPadding(dp(8), 0, dp(8), 0)
        layoutParams = LinearLayout.LayoutParams(0, dp(32), 1f).apply {
            setMargins(
                if (colIdx == 0) 0 else colMargin,
                0,
                if (colIdx == colCount - 1) 0 else colMargin, 0
            )
        }
        setOnClickListener { onClick() }
    }

    /**
     * 색구분에 따라 색 버튼, 팝업 테두리, 툴바, 닫기 버튼 색상을 변경.
     * B=파랑, G=초록, 그 외=빨강
     */
    private fun applyColor(value: String) {
        selectedColor = value
        val blue = ContextCompat.getColor(requireContext(), android.R.color.holo_blue_dark)
        val red = ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark)
        val green = ContextCompat.getColor(requireContext(), android.R.color.holo_green_dark)
        val gray = ContextCompat.getColor(requireContext(), android.R.color.darker_gray)

        // Only the button whose code equals value gets its color; an unknown value such as "X"
        // leaves all three gray while the accent below falls to red.
        binding.buttonColorBlue.setBackgroundColor(if (value == "B") blue else gray)
        binding.buttonColorRed.setBackgroundColor(if (value == "R") red else gray)
        binding.buttonColorGreen.setBackgroundColor(if (value == "G") green else gray)

        // 팝업 테두리를 선택 색상으로 변경
        val accentColor = when (value) {
            "B" -> blue; "G" -> green; else -> red
        }
        val bg = binding.rootCard.background
        if (bg is android.graphics.drawable.GradientDrawable) {
            // mutate() gives this view its own drawable state, so changing the stroke does not
            // alter other views sharing the same background resource.
            bg.mutate()
            bg.setStroke(dp(6), accentColor)
        }
        // 툴바와 닫기 버튼 배경색을 선택 색상으로 변경
        binding.toolbar.setBackgroundColor(accentColor)
        binding.buttonClose.backgroundTintList = android.content.res.ColorStateList.valueOf(accentColor)

    }

    private fun applyGrade(value: String) {
        selectedGrade = value
        applyToggleSelection(gradeButtons, value)
    }

    private fun applyGubn(value: String) {
        selectedGubn = value
        applyToggleSelection(gubnButtons, value)
    }

    private fun applyLimitPrc(value: String) {
        selectedLimitPrc = value
        applyToggleSelection(limitPrcButtons, value)
    }


    private fun applyCat(value: String) {
        selectedCat = value
        applyToggleSelection(catButtons, value)
    }
    /**
     * If no code equals value, every button in the group turns gray.
     */
    private fun applyToggleSelection(buttons: List<Pair<String, Button>>, value: String) {
        val selected = ContextCompat.getColor(requireContext(), android.R.color.holo_orange_dark)
        val unselected = ContextCompat.getColor(requireContext(), android.R.color.darker_gray)
        buttons.forEach { (code, btn) ->
            btn.setBackgroundColor(if (code == value) selected else unselected)
        }
    }

    /**
     * Converts dp to pixels and truncates; at density 2.75, dp(6) = 16.5 becomes 16.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    // 2개 이하면 한 행, 그 외에는 절반 올림(최대 4열)
    private fun autoCols(size: Int): Int = if (size <= 2) 0 else minOf(4, (size / 2.0).let { kotlin.math.ceil(it).toInt() })

    /** 다중 이미지 선택 화면을 띄운다. */
    private fun openGalleryForMultipleImages() {
        // With EXTRA_ALLOW_MULTIPLE the picker may return several images in clipData or a single
        // one in data; pickImage handles both.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        pickImage.launch(intent)
    }

    /** 선택한 사진들을 기존 목록 끝에 이어 붙여 이미지 섹션 누적 유지. */
    private fun addImages(selectedUris: List<Uri>) {
        // Builds a new list and assigns it to data instead of changing the current one in place;
        // duplicates are kept, so picking the same image twice adds it twice.
        val merged = imageAdapter.data.toMutableList()
        merged.addAll(selectedUris)
        imageAdapter.data = merged
    }

    /** 먼저 카메라 권한 상태를 확인한 뒤 필요한 경우에만 권한 요청을 호출. */
    private fun requestCameraPermissionAndCapture() {
        val context = requireContext()
        val hasPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED

        // The permission request runs only when CAMERA is not yet granted, and its callback also
        // leads to launchCamera.
        if (hasPermission) {
            launchCamera()
        } else {
            requestCameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * 실제 촬영은 TakePicture contract로 수행.
     * FileProvider 공유 URI로 임시 jpg 파일에 저장한다.
     */
    private fun launchCamera() {

        // getUriForFile throws IllegalArgumentException if the file's folder is not covered by the
        // provider's configured paths; the catch turns that, and any other failure, into a toast.
        try {
            val context = requireContext()
            // 임시 파일은 앱 전용 Pictures 폴더를 사용하고, 없으면 캐시 폴더를 사용한다.
            val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
            if (!directory.exists()) directory.mkdirs()

            // A millisecond timestamp in the name keeps each capture in its own file.
            val file = File(directory, "STOP_${System.currentTimeMillis()}.jpg")
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file,
            )

            // takePicture 콜백에서 어떤 파일을 쓰는지 확인할 수 있도록 상태로 유지한다.
            pendingCameraFile = file
            pendingCameraUri = uri

            // The pending fields are set before launch so the result callback can find this file.
            takePicture.launch(uri)
        } catch (e: Exception) {
            Log.e("FabProcessStop", "camera launch failed", e)
            Toast.makeText(requireContext(), "카메라를 실행할 수 없습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Works in two phases: all images are uploaded first, and any upload failure returns before
     * the hold is posted. Only after that is the request built and sent.
     */
    private suspend fun saveProcessStop(context: Context) {
        val uploaded: List<ImageIdx>
        try {
            uploaded = Utils.uploadImages(context, apiService, imageAdapter.data)
        } catch (e: HttpException) {
            Log.e("FabProcessStop", "image upload HTTP error code=${e.code()}", e)
            val errBody = e.response()?.errorBody()?.string()
            Log.e("FabProcessStop", "errorBody=$errBody")
            val msg = Utils.extractErrorMessage(errBody, e.message ?: "이미지 업로드 실패")
            Toast.makeText(context, "이미지 업로드 오류: $msg", Toast.LENGTH_LONG).show()
            return
        } catch (e: Exception) {
            Log.e("FabProcessStop", "image upload failed", e)
            Toast.makeText(context, "이미지 업로드 중 오류: ${e.javaClass.simpleName} - ${e.message}", Toast.LENGTH_LONG).show()
            return
        }

        try {
            val imgList = mutableListOf<FabProcessStopImg>()
            // The sort order comes from the position in the uploaded list, so a skipped entry
            // leaves a gap: if the second item has no id, the orders are 1 and 3.
            for ((index, img) in uploaded.withIndex()) {
                // fileIdx is preferred, with IDX as the fallback; an entry with both null or blank
                // is logged and skipped.
                val fileIdx = img.fileIdx ?: img.IDX
                if (fileIdx.isNullOrBlank()) {
                    Log.w("FabProcessStop", "uploaded item missing fileIdx/IDX: $img")
                    continue
                }
                imgList.add(FabProcessStopImg(fileIdx, index + 1, "H"))
            }

            // Arguments are positional, so this order must match the FabProcessStop constructor's
            // parameter order.
            val param = FabProcessStop(
                prodtOrderNo,
                seq,
                prcSeq,
                itemCd,
                selectedColor,
                selectedGrade,
                selectedCat,
                selectedGubn,
                binding.editResultWho.text.toString(),
                selectedLimitPrc,
                stampNo,
                binding.editDetail.text.toString(),
                imgList
            )

            // After a successful post the dialog shows a toast, notifies the listener and
            // dismisses. On any failure it stays open, and a retry uploads every image in
            // imageAdapter.data again.
            apiService.postFabricationProcessStop(param)
            Toast.makeText(context, "홀딩 정보가 등록되었습니다.", Toast.LENGTH_SHORT).show()
            listener?.onSaved()
            dismiss()
        } catch (e: HttpException) {
            Log.e("FabProcessStop", "post stop HTTP error code=${e.code()}", e)
            val errBody = e.response()?.errorBody()?.string()
            Log.e("FabProcessStop", "errorBody=$errBody")
            val msg = Utils.extractErrorMessage(errBody, e.message)
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Log.e("FabProcessStop", "post stop failed", e)
            Toast.makeText(context, "홀딩 등록 중 오류: ${e.javaClass.simpleName} - ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Runs the save in the view lifecycle scope, so a save still in progress is cancelled if the
     * dialog's view is destroyed.
     */
    private fun save(context: Context) {
        viewLifecycleOwner.lifecycleScope.launch {
            saveProcessStop(context)
        }
    }
}
