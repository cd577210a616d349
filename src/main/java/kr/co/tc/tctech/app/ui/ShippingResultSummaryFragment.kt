/*
 * Shows a shipping result summary list from the API, queried either by a month chosen in a spinner
 * or by a from/to date range. The query settings live on MainActivity's shipping fields and are
 * copied into local fields on create and whenever the fragment is shown again, so they survive
 * hiding. A change of mode, month or date, a search press, a finished barcode submission or a
 * re-show each launches loadData in lifecycleScope. A sequence counter lets only the newest
 * request's response reach the adapter. Tapping a row or the detail tab asks MainActivity to
 * switch to shipping tab 1.
 */
package kr.co.tc.tctech.app.ui

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.FabricationResultSummary
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.base.BarcodeReceiver
import kr.co.tc.tctech.app.base.BluetoothStatusListener
import kr.co.tc.tctech.app.base.OnBackPressedListener
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.FragmentShippingSummaryBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException

class ShippingResultSummaryFragment : Fragment(), SelectListener, OnBackPressedListener, BarcodeReceiver, BluetoothStatusListener {

    private lateinit var binding: FragmentShippingSummaryBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FabricationResultSummaryAdapter
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager
    private lateinit var monthSpinner: Spinner

    // dateMode는 조회 모드, selectedMonth/fromDt/toDt는 각 모드별 값 유지.
    private var dateMode: String = "MONTH"
    /**
     * Holds one entry of the spinner list, or is empty after the spinner reports nothing selected;
     * MONTH mode sends it as the only query argument.
     */
    var selectedMonth: String = ""
    private var fromDt: String = ""
    private var toDt: String = ""
    private var isLoading = false
    /**
     * Example: load A takes seq 1, then the month changes and load B takes seq 2; when A's
     * response arrives loadSeq is 2, so A returns before setData.
     */
    private var loadSeq = 0   // 새 조회마다 증가: 이전 조회의 응답은 버린다

    // 카메라로 스캔한 바코드를 출하처리로 넘김
    private val barcodeLauncher = registerForActivityResult(ScanContract()) { result ->
        result.contents?.let { onBarcodeReceived(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val safeContext = requireContext()
        binding = FragmentShippingSummaryBinding.inflate(inflater, container, false)

        val mainActivity = activity as? MainActivity

        monthSpinner = binding.spinnerProc
        // Index 0 of this list is the default month on first entry and the fallback whenever the
        // stored month is not found in the list.
        val monthList = Utils.getMonthsAgo(6)
        val monthAdapter = ArrayAdapter(safeContext, R.layout.custom_spinner_item_adaptive, monthList)
        monthAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item_adaptive)
        monthSpinner.adapter = monthAdapter

        // 설정값(dateMode/selectedMonth/fromDt/toDt)은 MainActivity에서 직접 전달받는다.
        // 최초 진입 시에만 기본값 초기화.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(Calendar.getInstance().time)
        // An empty stored month marks the first entry. It seeds the month with list entry 0 and
        // both dates with today, in the same yyyy-MM-dd form that pickDate produces.
        if (mainActivity != null && mainActivity.shippingSelectedMonth.isEmpty()) {
            mainActivity.shippingSelectedMonth = monthList[0]
            mainActivity.shippingFromDt = today
            mainActivity.shippingToDt = today
        }
        // These fallbacks only apply when the host is not a MainActivity; then nothing is mirrored
        // and settings reset on each create.
        dateMode = mainActivity?.shippingDateMode ?: "MONTH"
        selectedMonth = mainActivity?.shippingSelectedMonth ?: monthList[0]
        fromDt = mainActivity?.shippingFromDt ?: today
        toDt = mainActivity?.shippingToDt ?: today

        // indexOf returns -1 for a month no longer in the list, which coerceAtLeast turns into
        // position 0.
        val initialMonthIdx = monthList.indexOf(selectedMonth).coerceAtLeast(0)
        monthSpinner.setSelection(initialMonthIdx)

        monthSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Writes the month back to MainActivity so syncFromSharedState restores it after
                // hiding, then reloads with the new month.
                selectedMonth = monthList[position]
                mainActivity?.shippingSelectedMonth = selectedMonth
                lifecycleScope.launch { loadData() }
            }
            // Only clears the local value; the activity copy and the list keep their old state.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedMonth = ""
            }
        }

        val sharedPref = safeContext.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPref)
        // The client is built with the token manager over the "AppPrefs" preferences, so API calls
        // go through it.
        apiService = RetrofitClient.getClient(safeContext, tokenManager).create(ApiService::class.java)

        // This fragment is passed in as the SelectListener, so row taps arrive in onSelectItem.
        adapter = FabricationResultSummaryAdapter(this, false)
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(safeContext)

        // 기간선택 영역 초기화
        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        // The initial check runs before the checked listener is added below, so setting up the
        // toggle does not start a load.
        binding.toggleDateMode.check(
            if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange
        )
        updateToggleTypeface()
        applyDateMode()

        // The toggle group reports both the button being unchecked and the one being checked;
        // ignoring the unchecked event gives one reload per switch. Any id other than btnModeMonth
        // counts as RANGE.
        binding.toggleDateMode.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            dateMode = if (checkedId == R.id.btnModeMonth) "MONTH" else "RANGE"
            mainActivity?.shippingDateMode = dateMode
            updateToggleTypeface()
            applyDateMode()
            lifecycleScope.launch { loadData() }
        }

        binding.textFromDt.setOnClickListener {
            // The callback updates the local and the mirrored value; pickDate itself sets the text
            // and starts the reload.
            pickDate(binding.textFromDt) { fromDt = it; mainActivity?.shippingFromDt = it }
        }
        binding.textToDt.setOnClickListener {
            pickDate(binding.textToDt) { toDt = it; mainActivity?.shippingToDt = it }
        }

        // 조회 버튼
        binding.buttonSearch.setOnClickListener {
            lifecycleScope.launch { loadData() }
            // Scrolling happens at once, before the launched load has replaced the data.
            recyclerView.scrollToPosition(0)
        }
        // Opens the camera scanner; barcodeLauncher passes only non-null contents on, so a
        // cancelled scan does nothing.
        binding.buttonScan.setOnClickListener {
            barcodeLauncher.launch(ScanOptions().apply {
                setPrompt("바코드를 스캔하세요")
                setBeepEnabled(true)
                setOrientationLocked(true)
                setCaptureActivity(CaptureActivity::class.java)
            })
        }

        // TopBar 탭바
        binding.tabSummary.setOnClickListener { /* 이미 SUMMARY 화면 */ }
        // Switches without item arguments, unlike a row tap.
        binding.tabDetail.setOnClickListener {
            (activity as? MainActivity)?.switchToShippingTab(1)
        }

        // 블루투스 상태
        onBluetoothStatusChanged(mainActivity?.isBluetoothConnected() ?: false)

        return binding.root
    }

    /** 토글 활성 버튼 글자 굵게 */
    private fun updateToggleTypeface() {
        binding.btnModeMonth.typeface =
            if (dateMode == "MONTH") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.btnModeRange.typeface =
            if (dateMode == "RANGE") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * MONTH shows only the spinner; any other mode shows only the date range container.
     */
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
     * The dialog always opens at today, not at the date already shown in target. DatePickerDialog
     * reports a zero-based month, so month index 2 with day 5 becomes "-03-05".
     */
    private fun pickDate(target: TextView, onPicked: (String) -> Unit) {
        val cal = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, y, m, d ->
            val picked = String.format(Locale.KOREA, "%04d-%02d-%02d", y, m + 1, d)
            target.text = picked
            onPicked(picked)
            lifecycleScope.launch { loadData() }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * 프래그먼트가 다시 표시될 때 MainActivity와 미러된
     * shipping 설정값(dateMode/selectedMonth/fromDt/toDt)을 UI에 다시 반영한다.
     */
    private fun syncFromSharedState() {
        // Without a MainActivity host there is no shared state, so nothing is changed.
        val mainActivity = activity as? MainActivity ?: return
        dateMode = mainActivity.shippingDateMode
        selectedMonth = mainActivity.shippingSelectedMonth
        fromDt = mainActivity.shippingFromDt
        toDt = mainActivity.shippingToDt

        // The month list is read back from the spinner adapter instead of being rebuilt. If the
        // stored month is missing, position 0 is used.
        val spinnerAdapter = monthSpinner.adapter as? ArrayAdapter<*>
        val months: List<String> = if (spinnerAdapter != null) {
            (0 until spinnerAdapter.count).map { spinnerAdapter.getItem(it).toString() }
        } else {
            emptyList()
        }
        val idx = months.indexOf(selectedMonth).coerceAtLeast(0)
        // Setting a different position can fire onItemSelected, which starts another load; the
        // sequence check keeps only the newest response.
        if (monthSpinner.selectedItemPosition != idx) {
            monthSpinner.setSelection(idx)
        }

        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        // When the stored mode differs, the checked listener fires here and starts its own load.
        // The load launched in onHiddenChanged then supersedes it.
        binding.toggleDateMode.check(
            if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange
        )
        updateToggleTypeface()
        applyDateMode()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The isInitialized check skips syncing and loading when the fragment is shown before
        // onCreateView has set up the API and views.
        if (!hidden && ::apiService.isInitialized) {
            syncFromSharedState()
            // 블루투스 상태 복구
            val act = activity as? MainActivity
            onBluetoothStatusChanged(act?.isBluetoothConnected() ?: false)
            lifecycleScope.launch { loadData() }
        }
    }

    private suspend fun loadData() {
        // A new call supersedes a load in flight, whose answer is then dropped. The finally block
        // clears the flag, so a failed request never blocks later loads.
        val seq = ++loadSeq
        isLoading = true
        try {
            // RANGE sends an empty month together with both dates; MONTH sends only the month.
            val response: List<FabricationResultSummary> = if (dateMode == "RANGE") {
                apiService.getShippingResultSummary("", fromDt, toDt)
            } else {
                apiService.getShippingResultSummary(selectedMonth)
            }
            if (seq != loadSeq) return   // 조건이 바뀐 뒤에 온 응답은 버린다
            adapter.setData(response)
        } catch (e: HttpException) {
            // A toast is shown even for a superseded request, because the sequence is only checked
            // on success.
            Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling lifecycleScope stops the coroutine
            // instead of showing the error toast.
            if (e is CancellationException) throw e
            Toast.makeText(context, "데이터를 가져오는중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show()
        } finally {
            // Only the newest load clears the flag, so a superseded load finishing late cannot
            // mark a newer one as done.
            if (seq == loadSeq) isLoading = false
        }
    }

    override fun onSelectItem(position: Int) {
        selectedPosition = position
        // A null list or an out-of-range position returns silently. Otherwise the row's itemCd and
        // spec are handed to the detail tab.
        val list = adapter.fabricationResultSummary ?: return
        val item = list.getOrNull(position) ?: return

        (activity as? MainActivity)?.switchToShippingTab(1, item.itemCd, item.spec)
    }

    override fun onBackPressed() {
        // Pops this fragment's own child stack first, and only then the activity's stack.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onBarcodeReceived(barcode: String) {
        // The barcode is submitted as "SH". The callback reloads and scrolls to the top, and
        // nothing happens outside a MainActivity.
        val act = activity as? MainActivity ?: return
        act.submitShippingBarcode(barcode, "SH") {
            lifecycleScope.launch { loadData() }
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onBluetoothStatusChanged(connected: Boolean) {
        // The guard covers calls that arrive before onCreateView has assigned binding.
        if (::binding.isInitialized) {
            binding.iconBluetoothStatus.setImageResource(
                if (connected) R.drawable.ic_bluetooth_connected
                else R.drawable.ic_bluetooth_disabled
            )
        }
    }

    /**
     * Set to the last tapped row position in onSelectItem.
     */
    private var selectedPosition: Int = 0
}
