/*
 * Shows a list of summary rows fetched from getFabricationSubResultSummary, filtered either by a
 * month picked in a spinner or by a from/to date range. The mode, month and both dates are copied
 * into MainActivity fields whenever they change, and read back on creation and when the fragment
 * is shown again, so the filter survives view recreation and tab switches. Every filter change,
 * the search button and re-showing the fragment start loadData, which numbers each request so only
 * the newest answer reaches the adapter. Tapping a row opens the detail tab with that row's itemCd
 * and spec.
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.base.OnBackPressedListener
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.FragmentSubProductSummaryBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException

/**
 * Receives row taps from the adapter through SelectListener and back presses through
 * OnBackPressedListener.
 */
class FabricationSubResultSummaryFragment : Fragment(), SelectListener, OnBackPressedListener {

    private lateinit var binding: FragmentSubProductSummaryBinding
    private lateinit var tokenManager: TokenManager
    private lateinit var apiService: ApiService
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FabricationSubResultSummaryAdapter
    private var selectedPosition = 0

    /**
     * Set at the start of each load and cleared only when the newest load finishes.
     */
    private var isLoading = false
    private var loadSeq = 0   // 새 조회마다 증가: 이전 조회의 응답은 버린다
    private lateinit var monthSpinner: Spinner
    var selectedMonth = ""

    /**
     * Compared as a literal string: applyDateMode treats anything other than "MONTH" as a range,
     * while loadData sends dates only for exactly "RANGE".
     */
    private var dateMode = "MONTH" // "MONTH" or "RANGE"
    /**
     * Held as yyyy-MM-dd text, the format produced both by pickDate and by the today default.
     */
    var fromDt = ""
    var toDt = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        binding = FragmentSubProductSummaryBinding.inflate(inflater, container, false)
        val mainActivity = activity as? MainActivity

        // 월 스피너
        monthSpinner = binding.spinnerProc
        // The first entry is the default month when nothing is stored yet.
        val months = Utils.getMonthsAgo(6)
        val monthAdapter = ArrayAdapter(context, R.layout.custom_spinner_item_adaptive, months)
        monthAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item_adaptive)
        monthSpinner.adapter = monthAdapter

        val today = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(Calendar.getInstance().time)

        // 변수 초기 바인드
        if (mainActivity != null && mainActivity.subResultSelectedMonth.isEmpty()) {
            // Seeds the shared state only on the first visit, recognised by an empty stored month;
            // later visits reuse what MainActivity kept.
            mainActivity.subResultSelectedMonth = months[0]
            mainActivity.subResultFromDt = today
            mainActivity.subResultToDt = today
        }
        // Without a MainActivity host the fields fall back to month mode, the first month and
        // today.
        dateMode = mainActivity?.subResultDateMode ?: "MONTH"
        selectedMonth = mainActivity?.subResultSelectedMonth ?: months[0]
        fromDt = mainActivity?.subResultFromDt ?: today
        toDt = mainActivity?.subResultToDt ?: today

        // 스피너 초기 선택 지정
        val idx = months.indexOf(selectedMonth).coerceAtLeast(0)
        // indexOf gives -1 when the stored month is no longer in the list, and coerceAtLeast turns
        // that into the first item.
        monthSpinner.setSelection(idx)

        // A Spinner usually reports its initial selection once it is laid out, so this listener
        // also triggers the first load in month mode.
        binding.spinnerProc.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedMonth = months[position]
                // MainActivity에 선택값 저장
                mainActivity?.subResultSelectedMonth = selectedMonth

                // Runs in the view's lifecycle scope, so the load is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    loadData()
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedMonth = ""
            }
        }

        // API 세팅
        val prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        // apiService must be set before onCreateView returns; onHiddenChanged uses its
        // isInitialized check to tell whether the view exists yet.
        tokenManager = TokenManager(prefs)
        val apiClient = RetrofitClient.getClient(context, tokenManager)
        apiService = apiClient.create(ApiService::class.java)

        // RecyclerView 세팅
        adapter = FabricationSubResultSummaryAdapter(this)
        // The adapter was given this fragment as its SelectListener, so row taps arrive in
        // onSelectItem.
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // UI 초기
        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        // Runs before the checked listener below is added, so restoring the saved mode neither
        // starts a load nor writes back to MainActivity.
        binding.toggleDateMode.check(
            if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange
        )
        updateToggleTypeface()
        applyDateMode()

        // 토글 변경
        binding.toggleDateMode.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            // Unchecked events are skipped by the guard above, so each switch is handled once, for
            // the newly checked button.
            dateMode = if (checkedId == R.id.btnModeMonth) "MONTH" else "RANGE"
            // MainActivity에 모드 저장
            mainActivity?.subResultDateMode = dateMode
            updateToggleTypeface()
            applyDateMode()
            viewLifecycleOwner.lifecycleScope.launch { loadData() }
        }

        // 시작/종료 일자 선택
        binding.textFromDt.setOnClickListener {
            pickDate(binding.textFromDt) {
                fromDt = it
                // MainActivity에 저장
                mainActivity?.subResultFromDt = it
            }
        }
        binding.textToDt.setOnClickListener {
            pickDate(binding.textToDt) {
                toDt = it
                // MainActivity에 저장
                mainActivity?.subResultToDt = it
            }
        }

        // 조회 버튼
        binding.buttonSearch.setOnClickListener {
            // The list scrolls to the top at once, before the launched load has delivered new
            // rows.
            viewLifecycleOwner.lifecycleScope.launch {
                loadData()
            }
            recyclerView.scrollToPosition(0)
        }

        // buttonAdd 클릭 → 추가 다이얼로그
        binding.buttonAdd.setOnClickListener {
            val addFragment = FabricationSubResultAddFragment()
            addFragment.show(requireActivity().supportFragmentManager, FabricationSubResultAddFragment.TAG)
        }

        // 상세조회 탭으로 이동
        binding.tabSummary.setOnClickListener { /* 현재 화면 */ }
        // Opens tab 1 with no item, unlike onSelectItem, which also passes the selected row's
        // keys.
        binding.tabDetail.setOnClickListener {
            (activity as? MainActivity)?.switchToSubResultTab(1)
        }
        return binding.root
    }

    // 재방문 시 상태 동기화 및 새로고침
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Called when the fragment is shown or hidden. The guard skips the call when onCreateView
        // has not run yet, when viewLifecycleOwner would not be available.
        if (!hidden && ::apiService.isInitialized) {
            syncFromSharedState()
            viewLifecycleOwner.lifecycleScope.launch { loadData() }
        }
    }

    /**
     * MainActivity의 공유 상태와 UI 동기화
     */
    private fun syncFromSharedState() {
        // Without a MainActivity host the current fields and UI are left as they are.
        val mainActivity = activity as? MainActivity ?: return

        dateMode = mainActivity.subResultDateMode
        selectedMonth = mainActivity.subResultSelectedMonth
        fromDt = mainActivity.subResultFromDt
        toDt = mainActivity.subResultToDt

        // 월 스피너 동기화
        val spinnerAdapter = monthSpinner.adapter as? ArrayAdapter<*>
        // Rebuilds the month list from the spinner's own adapter, because the list built in
        // onCreateView is not kept in a field.
        val months = if (spinnerAdapter != null) {
            (0 until spinnerAdapter.count).map { spinnerAdapter.getItem(it).toString() }
        } else {
            emptyList()
        }
        val idx = months.indexOf(selectedMonth).coerceAtLeast(0)
        // Selecting only on a real change avoids an extra onItemSelected load on top of the one
        // onHiddenChanged already starts.
        if (monthSpinner.selectedItemPosition != idx) {
            monthSpinner.setSelection(idx)
        }

        // 날짜 UI 동기화
        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        // The toggle listener is attached by now, so a changed mode starts another load; loadSeq
        // makes the earlier answer be dropped.
        binding.toggleDateMode.check(
            if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange
        )
        updateToggleTypeface()
        applyDateMode()
    }

    private fun updateToggleTypeface() {
        binding.btnModeMonth.typeface =
            if (dateMode == "MONTH") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.btnModeRange.typeface =
            if (dateMode == "RANGE") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Shows exactly one of the two filter inputs, the month spinner or the date-range container.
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

    private fun pickDate(target: TextView, onPicked: (String) -> Unit) {
        // The dialog always opens on today's date, not on the date already shown in target.
        val cal = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            { _, y, m, d ->
                val value = String.format(Locale.KOREA, "%04d-%02d-%02d", y, m + 1, d)
                target.text = value
                onPicked(value)
                // 날짜 수정 즉시 조회
                viewLifecycleOwner.lifecycleScope.launch { loadData() }
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * In RANGE mode the month is sent empty with both dates; in any other mode only the month is
     * sent.
     */
    suspend fun loadData() {
        // A call made while another load is running supersedes it: the older answer is dropped.
        // The finally block always clears the flag, so a failed request does not block later loads.
        val seq = ++loadSeq
        isLoading = true

        try {
            val response = if (dateMode == "RANGE") {
                // 기간 조회: month 빈값, fromDt/toDt 채움
                apiService.getFabricationSubResultSummary(
                    selectedMonth = "",
                    fromDt = fromDt,
                    toDt = toDt
                )
            } else {
                // 월별 조회: month만 지정
                apiService.getFabricationSubResultSummary(
                    selectedMonth = selectedMonth
                )
            }
            // Example: loads 1 and 2 are running and load 1 answers last; its seq 1 differs from
            // loadSeq 2, so its rows are not shown.
            if (seq != loadSeq) return   // 조건이 바뀐 뒤에 온 응답은 버린다
            adapter.setData(response)

        } catch (e: HttpException) {
            // HTTP error statuses show the server-derived message; any other failure falls through
            // to the generic toast below.
            Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()

        } catch (e: Exception) {
            // Cancellation is rethrown so that a load cancelled with the view stops instead of
            // showing an error toast.
            if (e is CancellationException) throw e
            Toast.makeText(context, "데이터를 가져오는중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show()
        } finally {
            // With loads 1 and 2 running, load 1 finishing leaves the flag set; only load 2, the
            // newest, clears it.
            if (seq == loadSeq) isLoading = false
        }
    }

    override fun onSelectItem(position: Int) {
        selectedPosition = position
        // Nothing happens when the adapter has no data or the position is out of range.
        val item = adapter.fabricationSubResultSummary?.getOrNull(position) ?: return
        // 상세조회로 전환 + 선택 아이템 전달
        (activity as? MainActivity)?.switchToSubResultTab(1, item.itemCd, item.spec)
    }

    override fun onBackPressed() {
        // Pops nested child entries first; only when there are none does back leave this screen
        // through the activity's stack.
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack()
        else requireActivity().supportFragmentManager.popBackStack()
    }
}
