/*
 * Shows a fabrication result summary list, filtered either by a month chosen in a spinner or by a
 * from/to date range, and fetches it through ApiService into FabricationResultSummaryAdapter. The
 * filter state (mode, month, from and to dates) is mirrored into fields on MainActivity so it
 * survives tab switches. onCreateView seeds those fields on first entry, and onHiddenChanged
 * copies them back into the UI before reloading. A month pick, a mode toggle, a date pick, a
 * search tap and a return to the tab each launch loadData in the view lifecycle scope, and a
 * sequence counter lets only the newest response reach the adapter. Tapping a row or the detail
 * tab asks MainActivity to switch to tab 1.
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
import kr.co.tc.tctech.app.databinding.FragmentFabricationProcessSummaryBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException

class FabricationResultSummaryFragment : Fragment(), SelectListener, OnBackPressedListener {

    private lateinit var binding: FragmentFabricationProcessSummaryBinding
    private lateinit var adapter: FabricationResultSummaryAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var monthSpinner: Spinner
    private lateinit var tokenManager: TokenManager
    private lateinit var apiService: ApiService
    private var selectedPosition: Int = 0
    /**
     * Holds the month string used as the query in MONTH mode; it is set to empty when the spinner
     * reports nothing selected.
     */
    var selectedMonth: String = ""
    /**
     * loadData increments this counter at the start of each call and compares it again after the
     * request returns.
     */
    private var loadSeq = 0   // 새 조회가 시작되면 이전 응답은 버린다

    // "MONTH" = 일자 비활성, "RANGE" = 일자 활성
    private var dateMode: String = "MONTH"
    /**
     * fromDt and toDt are yyyy-MM-dd strings and are sent only in RANGE mode.
     */
    private var fromDt: String = ""
    private var toDt: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFabricationProcessSummaryBinding.inflate(inflater, container, false)
        val mainActivity = activity as? MainActivity

        monthSpinner = binding.spinnerProc
        val monthList = Utils.getMonthsAgo(6)
        val monthAdapter = ArrayAdapter(
            requireContext(),
            R.layout.custom_spinner_item_adaptive,
            monthList
        ).apply {
            setDropDownViewResource(R.layout.custom_spinner_dropdown_item_adaptive)
        }
        monthSpinner.adapter = monthAdapter

        // [일자] 검색 모드 기본값: 오늘 날짜
        val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
            .format(Calendar.getInstance().time)

        // 공유 상태 읽기 — 비어있으면(신규 진입) 기본값 초기화
        if (mainActivity?.fabricationSelectedMonth.isNullOrEmpty()) {
            // Seeding happens only when no month is stored yet, so on a later return to this
            // screen the saved month and dates are kept rather than reset to today.
            mainActivity?.fabricationSelectedMonth = monthList[0]
            mainActivity?.fabricationFromDt = todayStr
            mainActivity?.fabricationToDt   = todayStr
        }
        dateMode      = mainActivity?.fabricationDateMode ?: "MONTH"
        selectedMonth = mainActivity?.fabricationSelectedMonth ?: monthList[0]
        fromDt        = mainActivity?.fabricationFromDt ?: todayStr
        toDt          = mainActivity?.fabricationToDt   ?: todayStr

        // indexOf returns -1 when the stored month is not in the list, and coerceAtLeast turns
        // that into 0, the first entry.
        val initialMonthIdx = monthList.indexOf(selectedMonth).coerceAtLeast(0)
        monthSpinner.setSelection(initialMonthIdx)

        monthSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Each selection stores the month in MainActivity and reloads, so a month change shows
            // up without pressing search.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedMonth = monthList[position]
                mainActivity?.fabricationSelectedMonth = selectedMonth
                viewLifecycleOwner.lifecycleScope.launch { loadData() }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedMonth = ""
            }
        }

        // The token manager reads from the "AppPrefs" preferences, and the Retrofit client is
        // built from it.
        val prefs = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(prefs)
        apiService = RetrofitClient.getClient(requireContext(), tokenManager).create(ApiService::class.java)

        adapter = FabricationResultSummaryAdapter(this)
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // [일자] 초기 셋업
        binding.textFromDt.setText(fromDt)
        binding.textToDt.setText(toDt)
        // The toggle is checked before its listener is attached at 114, so restoring the saved
        // mode here does not start a load on its own.
        binding.toggleDateMode.check(if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange)
        updateToggleTypeface()
        applyDateMode()

        binding.toggleDateMode.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            dateMode = if (checkedId == R.id.btnModeMonth) "MONTH" else "RANGE"
            mainActivity?.fabricationDateMode = dateMode
            updateToggleTypeface()
            applyDateMode()
            viewLifecycleOwner.lifecycleScope.launch { loadData() }
        }

        binding.textFromDt.setOnClickListener {
            pickDate(binding.textFromDt) { picked ->
                fromDt = picked
                mainActivity?.fabricationFromDt = picked
            }
        }
        binding.textToDt.setOnClickListener {
            pickDate(binding.textToDt) { picked ->
                toDt = picked
                mainActivity?.fabricationToDt = picked
            }
        }

        binding.buttonSearch.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { loadData() }
            // Scrolls back to the top so the first row of the new result is visible.
            recyclerView.scrollToPosition(0)
        }

        binding.buttonAdd.setOnClickListener {
            val fragment = FabricationResultAddFragment()
            fragment.show(requireActivity().supportFragmentManager, "FabricationResultAddFragment")
        }

        // 공정요약 ↔ 상세정보 간 탭
        binding.tabSummary.setOnClickListener { /* already active */ }
        // Switches to the detail tab without an item code or spec, unlike a row tap.
        binding.tabDetail.setOnClickListener {
            (activity as? MainActivity)?.switchToFabricationTab(1)
        }

        return binding.root
    }

    /** 현재 모드 버튼만 굵게 표시 */
    private fun updateToggleTypeface() {
        binding.btnModeMonth.typeface = if (dateMode == "MONTH") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.btnModeRange.typeface = if (dateMode == "RANGE")  Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Any mode other than "MONTH" is treated as a range: the spinner is hidden and the date inputs
     * are shown.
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
     * The dialog always opens on today's date, not on the date already shown in target. Calendar
     * months are zero-based, so m + 1 is formatted; for example m = 2 becomes "03".
     */
    private fun pickDate(target: TextView, onPicked: (String) -> Unit) {
        val cal = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            { _, y, m, d ->
                val picked = String.format(Locale.KOREA, "%04d-%02d-%02d", y, m + 1, d)
                target.text = picked
                onPicked(picked)
                viewLifecycleOwner.lifecycleScope.launch { loadData() }
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /** 공유 상태(날짜/모드/월)를 UI에 반영. */
    private fun syncFromSharedState() {
        // Returns without changes if the fragment is not attached to a MainActivity.
        val mainActivity = activity as? MainActivity ?: return
        dateMode      = mainActivity.fabricationDateMode
        // An empty month selects index 0 through coerceAtLeast.
        selectedMonth = mainActivity.fabricationSelectedMonth
        fromDt        = mainActivity.fabricationFromDt
        toDt          = mainActivity.fabricationToDt

        // Spinner/날짜/토글 순서대로 시각 복원
        val adapter = monthSpinner.adapter as? ArrayAdapter<*>
        // monthList is local to onCreateView, so the month strings are rebuilt from the spinner
        // adapter's items.
        val monthList = if (adapter != null) (0 until adapter.count).map { adapter.getItem(it).toString() }
                        else emptyList<String>()
        val idx = monthList.indexOf(selectedMonth).coerceAtLeast(0)
        // setSelection is skipped when the position already matches, so the item listener does not
        // fire and start an extra load.
        if (monthSpinner.selectedItemPosition != idx) monthSpinner.setSelection(idx)

        binding.textFromDt.setText(fromDt)
        binding.textToDt.setText(toDt)
        // Unlike in onCreateView, the toggle listener is attached at this point, so a changed mode
        // also launches a load. The sequence check in loadData leaves only the newest result on
        // screen.
        binding.toggleDateMode.check(if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange)
        updateToggleTypeface()
        applyDateMode()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The isInitialized check skips calls that arrive before onCreateView has built the API
        // service and the views.
        if (!hidden && ::apiService.isInitialized) {
            // 탭 전환 복귀 등 — 항상 최신 공유 상태로 UI 동기화 + 최신 데이터로 새로고침
            syncFromSharedState()
            viewLifecycleOwner.lifecycleScope.launch { loadData() }
        }
    }

    suspend fun loadData() {
        // Spinner, toggle, date picker and tab return can all fire loads close together. Each call
        // fetches, and only the answer to the last one is shown.
        val seq = ++loadSeq
        // Example: a spinner load takes seq 1 and a toggle load takes seq 2. If the first response
        // arrives after the second call has started, 1 != 2 and it is dropped. RANGE mode sends an
        // empty item name with the two dates, while MONTH mode sends only selectedMonth.
        try {
            val summary = if (dateMode == "RANGE") {
                // [일자] 브랜치 — 품목명 없이 날짜 필터만
                apiService.getFabricationResultSummary("", fromDt, toDt)
            } else {
                apiService.getFabricationResultSummary(selectedMonth)
            }
            if (seq != loadSeq) return   // 조건이 바뀐 뒤에 온 응답은 버린다
            adapter.setData(summary)
        } catch (e: HttpException) {
            // HTTP error responses show the message extracted by Utils.
            Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Cancellation is rethrown so that a load stopped by the view lifecycle ends quietly
            // instead of showing the generic error toast.
            if (e is CancellationException) throw e
            Toast.makeText(context, "데이터를 가져오는중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The position comes from the adapter. getOrNull returns when the list is null or the index is
     * out of range; otherwise the row's itemCd and spec open the detail tab.
     */
    override fun onSelectItem(position: Int) {
        selectedPosition = position
        val rec = adapter.fabricationResultSummary?.getOrNull(position) ?: return
        (activity as? MainActivity)?.switchToFabricationTab(1, rec.itemCd, rec.spec)
    }

    override fun onBackPressed() {
        // A back press first pops this fragment's own child back stack, and only when that is
        // empty pops the activity's back stack.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

}
