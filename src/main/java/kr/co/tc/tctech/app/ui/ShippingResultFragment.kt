package kr.co.tc.tctech.app.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.base.BarcodeReceiver
import kr.co.tc.tctech.app.base.BluetoothStatusListener
import kr.co.tc.tctech.app.base.OnBackPressedListener
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.FragmentShippingBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils

class ShippingResultFragment : Fragment(), SelectListener, OnBackPressedListener, BarcodeReceiver, BluetoothStatusListener {

    /**
     * Updated by the adapter through SelectListener; nothing in this class reads it back.
     */
    private var selectedPosition: Int = 0
    private lateinit var binding: FragmentShippingBinding
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager
    private lateinit var adapter: FabricationResultAdapter

    private lateinit var monthSpinner: Spinner
    private lateinit var recyclerView: RecyclerView

    // 페이지네이션 상태 (loadMoreData 가 내부에서 관리)
    private var isLoading = false
    /**
     * Set when a page comes back empty; stays set until a non-append load resets it, so scrolling
     * stops requesting pages.
     */
    private var lastPageFlag = false
    /**
     * Cursor for the next page: the idx of the last row received. Empty means start from the first
     * page.
     */
    private var lastIdx = ""
    private var loadSeq = 0   // 새 조회마다 증가: 이전 조회의 응답은 버린다

    // 선택된 달 (MONTH 모드 조회 파라미터)
    var selectedMonth = ""

    // 날짜 선택 기준 (MONTH: selectedMonth, RANGE: fromDt~toDt)
    private var dateMode = "MONTH"          // MONTH | RANGE
    var fromDt = ""                         // yyyy-MM-dd (RANGE 모드)
    var toDt = ""                           // yyyy-MM-dd (RANGE 모드)

    // 디테일 리스트를 [모델x품번] 단위로 좁히는 필터.
    // itemCd 만 조회 파라미터로 넘어가고, spec 은 배너 표시용.
    private var filterItemCd = ""
    /**
     * Used only for the banner text; it is never sent to the server.
     */
    private var filterSpec = ""

    /**
     * [모델 : spec | 품번 : itemCd] 필터를 설정한다.
     * 뷰가 이미 만들어졌으면 배너를 갱신하고 곧바로 첫 페이지를 다시 로드.
     */
    fun setFilterItemCd(itemCd: String, spec: String = "") {
        filterItemCd = itemCd
        filterSpec = spec
        // Before the view exists, only the fields are stored; onCreateView later shows the banner
        // from them.
        if (this::binding.isInitialized) {
            syncFromSharedState() // 합계 화면에서 바꾼 월/기간으로 조회
            updateFilterView()
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
        }
    }

    /** 헤더 필터 배너 View 갱신. OFF 면 GONE, ON 이면 [모델 : spec]  [품번 : itemCd] 표시. */
    private fun updateFilterView() {
        if (filterItemCd.isNotEmpty()) {
            binding.textFilterItemCd.text = if (filterSpec.isNotEmpty())
                "모델 : $filterSpec    품번 : $filterItemCd"
            else
                "품번 : $filterItemCd"
            binding.textFilterItemCd.visibility = View.VISIBLE
        } else {
            binding.textFilterItemCd.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShippingBinding.inflate(inflater, container, false)

        val mainActivity = requireActivity() as? MainActivity

        // 스피너 초기화
        monthSpinner = binding.spinnerProc
        val monthList = Utils.getMonthsAgo(6)
        val spinnerAdapter = ArrayAdapter(
            requireContext(),
            R.layout.custom_spinner_item_adaptive,
            monthList
        )
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item_adaptive)
        monthSpinner.adapter = spinnerAdapter

        // 조회 기준(month/dates/dateMode)은 MainActivity 와 공유.
        // 공유 state 가 비어 있으면 기본값(최근 달, 오늘)으로 초기화.
        val defaultMonth = monthList[0]
        // Same yyyy-MM-dd format that pickDate produces, so either source fits fromDt/toDt.
        val defaultDate = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.KOREA)
            .format(java.util.Calendar.getInstance().time)
        // All three shared values are seeded together, and only on first use, so a month chosen
        // earlier is never overwritten.
        if (mainActivity != null && mainActivity.shippingSelectedMonth.isEmpty()) {
            mainActivity.shippingSelectedMonth = defaultMonth
            mainActivity.shippingFromDt = defaultDate
            mainActivity.shippingToDt = defaultDate
        }

        // 공유 state 로 시드
        dateMode = mainActivity?.shippingDateMode ?: "MONTH"
        selectedMonth = mainActivity?.shippingSelectedMonth ?: defaultMonth
        fromDt = mainActivity?.shippingFromDt ?: defaultDate
        toDt = mainActivity?.shippingToDt ?: defaultDate

        // indexOf returns -1 when the stored month is not in the list, so this falls back to the
        // first entry.
        val idx = monthList.indexOf(selectedMonth).coerceAtLeast(0)
        monthSpinner.setSelection(idx)

        binding.spinnerProc.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedMonth = monthList[position]
                mainActivity?.shippingSelectedMonth = selectedMonth
                viewLifecycleOwner.lifecycleScope.launch { loadMoreData(isAppend = false) }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedMonth = ""
            }
        }

        // API 초기화
        val prefs = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(prefs)
        apiService = RetrofitClient.getClient(requireContext(), tokenManager)
            .create(ApiService::class.java)


        // RecyclerView 설정
        adapter = FabricationResultAdapter(this)
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // 무한 스크롤
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (isLoading) return

                // Loads only on a downward scroll that reaches the end. For example, 5 visible
                // rows starting at position 15 out of 20 gives 20 >= 20, which triggers a load.
                if (dy > 0 && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    viewLifecycleOwner.lifecycleScope.launch { loadMoreData(isAppend = true) }
                }
            }
        })

        // Runs before setupListeners, so setting the toggle here does not fire the mode listener
        // or start an extra load.
        applySharedStateToUi()

        setupListeners(mainActivity) // 리스너 등록

        // 탭 클릭: 합계 탭은 합계 화면으로 전환, 디테일 탭은 품번 필터 해제 후 재조회
        binding.tabSummary.setOnClickListener {
            (activity as? MainActivity)?.switchToShippingTab(0)
        }
        binding.tabDetail.setOnClickListener {
            // With no filter active, the detail tab is already showing the unfiltered list, so
            // nothing reloads.
            if (filterItemCd.isNotEmpty()) {
                filterItemCd = ""
                filterSpec = ""
                updateFilterView()
                viewLifecycleOwner.lifecycleScope.launch { loadMoreData(isAppend = false) }
            }
        }
        updateFilterView()

        // 블루투스 상태 최초 적용 (Activity 가 이미 인지하고 있는 상태로 초기화)
        onBluetoothStatusChanged(mainActivity?.isBluetoothConnected() ?: false)

        return binding.root
    }

    /** 두 버튼 폰트 굵기를 dateMode 에 맞춰 동기화. 선택된 버튼만 bold, 나머지 default. */
    private fun updateToggleTypeface() {
        binding.btnModeMonth.typeface = if (dateMode == "MONTH") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.btnModeRange.typeface = if (dateMode == "RANGE") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** 날짜 입력란 / 모드 토글 / 가시성을 현재 필드 값에 맞춰 반영. */
    private fun applySharedStateToUi() {
        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        binding.toggleDateMode.check(
            if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange
        )
        updateToggleTypeface()
        applyDateMode()
    }

    /** 날짜 기준 모드에 따라 스피너 / 날짜 구간 컨테이너 가시성 토글 */
    private fun applyDateMode() {
        if (dateMode == "MONTH") {
            binding.spinnerProc.visibility = View.VISIBLE
            binding.dateRangeContainer.visibility = View.GONE
        } else {
            binding.spinnerProc.visibility = View.GONE
            binding.dateRangeContainer.visibility = View.VISIBLE
        }
    }

    /**
     * DatePickerDialog 를 띄워 선택된 날짜를 [target] TextView 에 반영.
     */
    private fun pickDate(target: android.widget.TextView, onPicked: (String) -> Unit) {
        val cal = java.util.Calendar.getInstance()
        android.app.DatePickerDialog(
            requireContext(),
            { _, y, m, d ->
                val text = String.format(java.util.Locale.KOREA, "%04d-%02d-%02d", y, m + 1, d)
                target.text = text
                onPicked(text)
                viewLifecycleOwner.lifecycleScope.launch { loadMoreData(isAppend = false) }
            },
            cal.get(java.util.Calendar.YEAR),
            cal.get(java.util.Calendar.MONTH),
            cal.get(java.util.Calendar.DAY_OF_MONTH)
        ).show()
    }



    private fun setupListeners(mainActivity: MainActivity?) {
        binding.toggleDateMode.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            dateMode = if (checkedId == R.id.btnModeMonth) "MONTH" else "RANGE"
            mainActivity?.shippingDateMode = dateMode
            updateToggleTypeface()
            applyDateMode()
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(isAppend = false) }
        }

        binding.textFromDt.setOnClickListener {
            pickDate(binding.textFromDt) {
                fromDt = it
                mainActivity?.shippingFromDt = it
            }
        }
        binding.textToDt.setOnClickListener {
            pickDate(binding.textToDt) {
                toDt = it
                mainActivity?.shippingToDt = it
            }
        }

        binding.buttonSearch.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(isAppend = false) }
            // The load runs asynchronously, so this scroll happens before the new data arrives.
            recyclerView.scrollToPosition(0)
        }
    }

    /**
     * 탭 재표시 시 호출. 공유 상태([MainActivity.shipping*]) 를 Fragment 필드 + UI 로 다시 반영.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // apiService is set in onCreateView. This guard skips calls made before the view and its
        // fields exist.
        if (!hidden && this::apiService.isInitialized) {
            syncFromSharedState()
            // 블루투스 상태는 Activity 가 캐시한 최신값으로 다시 적용
            onBluetoothStatusChanged((activity as? MainActivity)?.isBluetoothConnected() ?: false)
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(isAppend = false) }
        }
    }

    /** 공유 상태를 Fragment 필드 + UI (스피너/토글/입력란) 에 반영. 구조 재구성 없이 값만 동기화. */
    private fun syncFromSharedState() {
        val main = activity as? MainActivity ?: return
        dateMode = main.shippingDateMode
        selectedMonth = main.shippingSelectedMonth
        fromDt = main.shippingFromDt
        toDt = main.shippingToDt

        // 스피너 위치 동기화 (목록에 없으면 첫 항목)
        val spinAdapter = monthSpinner.adapter as? ArrayAdapter<*>
        val monthList = spinAdapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
            ?: emptyList()
        val idx = monthList.indexOf(selectedMonth).coerceAtLeast(0)
        // Changing the position fires onItemSelected, which starts its own load. Setting it only
        // when it differs avoids an extra request.
        if (monthSpinner.selectedItemPosition != idx) {
            monthSpinner.setSelection(idx)
        }

        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        // If the mode differs, check() fires the toggle listener, which also triggers a reload.
        binding.toggleDateMode.check(
            if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange
        )
        updateToggleTypeface()
        applyDateMode()
    }

    /**
     * 서버에서 데이터를 로드
     * - isAppend=false: 첫 페이지 재조회(아이템 리스트 초기화)
     * - isAppend=true : 다음 페이지 append
     */
    suspend fun loadMoreData(isAppend: Boolean) {
        // The reset happens before the guard, so a new query is not blocked by the last-page flag
        // left from a previous query.
        if (!isAppend) {
            // 새 조회: 커서 및 마지막 페이지 플래그 초기화
            lastPageFlag = false
            lastIdx = ""
            loadSeq++
        }

        // Only an append waits for a request in flight; a new first-page query always loads.
        if ((isLoading && isAppend) || lastPageFlag) return
        val seq = loadSeq
        isLoading = true

        try {
            // RANGE: 첫 인자 "" + 기간, MONTH: 첫 인자로 선택된 달 전달
            val dataList = if (dateMode == "RANGE") {
                apiService.getShippingResult(
                    "",
                    lastIdx,
                    filterItemCd,
                    fromDt,
                    toDt
                )
            } else {
                apiService.getShippingResult(
                    selectedMonth,
                    lastIdx,
                    filterItemCd
                )
            }
            if (seq != loadSeq) return   // 조건이 바뀐 뒤에 온 응답은 버린다

            // An empty first page still reaches setData below, which clears the list.
            if (dataList.isEmpty()) {
                lastPageFlag = true
            } else {
                lastIdx = dataList.last().idx
            }

            if (isAppend) adapter.addData(dataList) else adapter.setData(dataList)
        } catch (e: retrofit2.HttpException) {
            Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Toast.makeText(context, "데이터를 가져오는중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show()
        } finally {
            // Cleared in finally so a failed request does not block all later loads.
            if (seq == loadSeq) isLoading = false
        }
    }

    /** Activity 로 부터 블루투스 연결 상태 전파. 아이콘만 토글. */
    override fun onBluetoothStatusChanged(connected: Boolean) {
        // The Activity can report status before onCreateView or after this fragment is created.
        // This guard avoids touching an unset binding.
        if (!this::binding.isInitialized) return
        binding.iconBluetoothStatus.setImageResource(
            if (connected) R.drawable.ic_bluetooth_connected
            else R.drawable.ic_bluetooth_disabled
        )
    }

    /**
     * 활성 화면에서 바코드 스캔이 들어왔을 때 호출.
     * 처리는 [MainActivity.submitShippingBarcode] 에 "SH" 로 위임하고,
     * 콜백에서 첫 페이지를 다시 로드한 뒤 맨 위로 스크롤.
     */
    override fun onBarcodeReceived(barcode: String) {
        val act = activity as? MainActivity ?: return
        // After the Activity has processed the scan, the list reloads from the first page so the
        // new record appears at the top.
        act.submitShippingBarcode(barcode, "SH") {
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(isAppend = false) }
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onSelectItem(position: Int) {
        selectedPosition = position
    }

    override fun onBackPressed() {
        // Child fragments are popped first. The activity's back stack is popped only when this
        // fragment has none.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
