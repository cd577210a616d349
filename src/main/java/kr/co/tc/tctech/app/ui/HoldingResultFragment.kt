/*
 * Shows a list of holding results fetched from ApiService and filtered either by a month dropdown
 * or a from/to date range, together with a progress-status tab. Every change to a filter, and the
 * search button, starts loadData in the view lifecycle's coroutine scope. The loadSeq counter
 * makes sure that only the newest request can replace the adapter's data. Tapping a row opens
 * HoldingResultDetailFragment as a dialog under a loading overlay. The dialog's callbacks clear
 * the overlay, reset the tap guard, and reload the list after a release.
 */
package kr.co.tc.tctech.app.ui

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.base.OnBackPressedListener
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.FragmentHoldingResultBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils

import retrofit2.HttpException

class HoldingResultFragment : Fragment(), SelectListener, OnBackPressedListener {
    /**
     * Set to true just before the detail dialog is shown, and set back to false only by its
     * dismissed callback. This blocks repeated taps from opening a second dialog.
     */
    private var isOpeningDetail = false
    private lateinit var binding: FragmentHoldingResultBinding
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager
    private lateinit var adapter: HoldingResultAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var monthSpinner: Spinner
    private var selectedMonth: String = ""
    /**
     * For example, if load 1 and then load 2 are started, loadSeq becomes 2. When load 1's
     * response arrives, its seq of 1 no longer matches, so it returns without touching the
     * adapter.
     */
    private var loadSeq = 0   // 새 조회가 시작되면 이전 응답은 버린다

    // 조회 모드: MONTH = 월 드롭다운 / RANGE = 시작~종료
    private var dateMode: String = "MONTH"
    /**
     * Kept as yyyy-MM-dd strings and sent to the API only in RANGE mode. Both start as today's
     * date.
     */
    internal var fromDt: String = ""
    internal var toDt: String = ""

    // 진행구분 탭: "" = 전체, "N" = 진행중, "Y" = 완료
    private var statusFilter: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val context = requireContext()
        binding = FragmentHoldingResultBinding.inflate(inflater, container, false)

        val sharedPrefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPrefs)

        val retrofit = RetrofitClient.getClient(context, tokenManager)
        apiService = retrofit.create(ApiService::class.java)

        monthSpinner = binding.spinnerProc
        // monthList[0] below is the initial selection, so this list must not be empty.
        val monthList = Utils.getMonthsAgo(6)
        val monthSpinnerAdapter = ArrayAdapter(context, R.layout.custom_spinner_item_adaptive, monthList)
        monthSpinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item_adaptive)
        monthSpinner.adapter = monthSpinnerAdapter

        // 오늘 날짜 (yyyy-MM-dd) — 시작/종료 초기값
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(Calendar.getInstance().time)
        selectedMonth = monthList[0]
        fromDt = today
        toDt = today

        // Android calls onItemSelected once when the spinner first lays out its initial item. That
        // load can overlap the one launched at the end of onCreateView, and loadSeq lets only the
        // later one apply its result.
        monthSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                selectedMonth = monthList[pos]
                viewLifecycleOwner.lifecycleScope.launch {
                    loadData()
                }
            }
            // Clears the month but does not reload the list.
            override fun onNothingSelected(parent: AdapterView<*>?) { selectedMonth = "" }
        }

        adapter = HoldingResultAdapter(this)
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // 날짜 입력칸 초기값 + 라디오 토글 + 선택 UI
        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        // The toggle is checked here, before its listener is attached below, so setting the
        // initial mode does not start a load.
        binding.toggleDateMode.check(R.id.btnModeMonth)   // 기본: 월
        updateDateToggleTypeface()
        applyDateMode()

        binding.toggleDateMode.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            dateMode = if (checkedId == R.id.btnModeMonth) "MONTH" else "RANGE"
            updateDateToggleTypeface()
            applyDateMode()
            viewLifecycleOwner.lifecycleScope.launch { loadData() }
        }

        // 날짜 입력칸 탭 → 날짜 선택 다이얼로그
        binding.textFromDt.setOnClickListener {
            // The field is updated inside the picker's callback, and pickDate then reloads the
            // list with the new value.
            pickDate(binding.textFromDt) { picked -> fromDt = picked }
        }
        binding.textToDt.setOnClickListener {
            pickDate(binding.textToDt) { picked -> toDt = picked }
        }

        // 진행구분 탭(전체/진행중/완료) — 필터 즉시 적용
        applyStatusTab(R.id.tabAll)
        binding.tabAll.setOnClickListener { onStatusTabClick(R.id.tabAll, "") }
        binding.tabOpen.setOnClickListener { onStatusTabClick(R.id.tabOpen, "N") }
        binding.tabDone.setOnClickListener { onStatusTabClick(R.id.tabDone, "Y") }

        // 조회 (날짜/필터 → List 즉시 표시)
        binding.buttonSearch.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { loadData() }
            // launch does not wait for the load to finish, so this scrolls the current rows before
            // the new data arrives.
            recyclerView.scrollToPosition(0)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            loadData()
        }
        return binding.root
    }

    // 선택된 조회 모드 라벨 굵게
    private fun updateDateToggleTypeface() {
        binding.btnModeMonth.typeface = if (dateMode == "MONTH") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.btnModeRange.typeface = if (dateMode == "RANGE") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    // 모드에 따라 월 드롭다운 / 날짜범위 입력칸 표시
    private fun applyDateMode() {
        if (dateMode == "MONTH") {
            binding.spinnerProc.visibility = View.VISIBLE
            binding.dateRangeContainer.visibility = View.GONE
        } else {
            binding.spinnerProc.visibility = View.GONE
            binding.dateRangeContainer.visibility = View.VISIBLE
        }
    }

    // 진행구분 탭: 선택 탭 굵게 + 인디케이터를 해당 라벨 하단에 이동
    private fun onStatusTabClick(tabId: Int, filterValue: String) {
        // Tapping the tab that is already active neither restyles the tabs nor reloads the list.
        if (statusFilter == filterValue) return
        statusFilter = filterValue
        applyStatusTab(tabId)
        viewLifecycleOwner.lifecycleScope.launch { loadData() }   // 즉시 적용
    }

    private fun applyStatusTab(selectedId: Int) {
        val selectedColor = ContextCompat.getColor(requireContext(), R.color.brand_primary)
        val normalColor = ContextCompat.getColor(requireContext(), R.color.app_on_surface_variant)
        listOf(binding.tabAll, binding.tabOpen, binding.tabDone).forEach { tv ->
            val selected = tv.id == selectedId
            tv.setTextColor(if (selected) selectedColor else normalColor)
            tv.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
        // 인디케이터를 선택 탭의 가로 중앙 정렬
        val lp = binding.tabIndicator.layoutParams as ConstraintLayout.LayoutParams
        // Constraining both the start and the end of the indicator to the selected tab centres it
        // under that label.
        lp.startToStart = selectedId
        lp.endToEnd = selectedId
        binding.tabIndicator.layoutParams = lp
    }

    // 날짜 선택 다이얼로그 → 선택 결과를 yyyy-MM-dd 로 TextView/필드에 반영
    private fun pickDate(target: TextView, onPicked: (String) -> Unit) {
        // The dialog always opens at today's date, not at the date currently shown in the field.
        val cal = Calendar.getInstance()
        val dlg = DatePickerDialog(
            requireContext(),
            { _, y, m, d ->
                val picked = String.format(Locale.KOREA, "%04d-%02d-%02d", y, m + 1, d)
                target.text = picked
                onPicked(picked)
                viewLifecycleOwner.lifecycleScope.launch { loadData() }
            },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        )
        dlg.show()
    }

    /**
     * Chooses between the range query and the month query from dateMode, and always passes
     * statusFilter. It then hands the result to the adapter only if no newer load has started in
     * the meantime.
     */
    private suspend fun loadData() {
        // A call made while another load is running still fetches; the earlier answer is then
        // dropped.
        val seq = ++loadSeq
        try {
            val items = if (dateMode == "RANGE") {
                apiService.getHoldingResults("", fromDt, toDt, statusFilter)
            } else {
                // 월 조회: 시작/종료일은 기본값 사용
                apiService.getHoldingResults(selectedMonth, status = statusFilter)
            }
            if (seq != loadSeq) return   // 조건이 바뀐 뒤에 온 응답은 버린다
            adapter.setData(items)

        } catch (e: HttpException) {
            // On an HTTP error the previous rows stay in the adapter, and the server's message is
            // shown as a toast.
            val message = Utils.extractErrorMessage(e)
            Log.e("HoldingResult", "load HTTP error code=${e.code()}", e)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Cancellation is rethrown so that a coroutine stopped with the view ends quietly
            // instead of showing an error toast.
            if (e is CancellationException) throw e
            Log.e("HoldingResult", "load failed", e)
            Toast.makeText(
                context,
                "데이터를 가져오는중 오류가 발생되었습니다.\n${e.javaClass.simpleName}: ${e.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Called by HoldingResultAdapter with the tapped row's position.
     */
    override fun onSelectItem(position: Int) {
        if (isOpeningDetail) return

        val fm = requireActivity().supportFragmentManager

        // Besides the flag, an already-attached dialog with the same tag also blocks opening
        // another one.
        val existing = fm.findFragmentByTag("HoldingResultDetailFragment")
        if (existing != null) return

        val item = adapter.getItem(position)
        // A missing item returns before the guard is set, so later taps still work.
        if (item == null) {
            return
        }

        isOpeningDetail = true
        binding.loadingOverlay.visibility = View.VISIBLE

        val detailFragment = HoldingResultDetailFragment.newInstance(
            item.prodtOrderNo,
            item.seq,
            item.prcSeq,
            item.idx,
            item.prcCd,
            item.itemCd,
            item.itemNm,
            item.stampNum
        )

        // After a release in the detail dialog, the list is fetched again so it reflects the new
        // state.
        detailFragment.setOnReleasedListener {
            viewLifecycleOwner.lifecycleScope.launch {
                loadData()
            }
        }

        // 상세 표시 시 로딩 해제
        detailFragment.setOnShownListener {
            if (!::binding.isInitialized) return@setOnShownListener
            binding.loadingOverlay.visibility = View.GONE
        }

        // dismiss(취소/정상 모두) 시 로딩 해제 + 클릭 가드 복귀
        detailFragment.setOnDismissedListener {
            // The guard is reset before the binding check, so taps are re-enabled whether or not
            // the overlay can be hidden.
            isOpeningDetail = false
            if (!::binding.isInitialized) return@setOnDismissedListener
            binding.loadingOverlay.visibility = View.GONE
        }

        detailFragment.show(fm, "HoldingResultDetailFragment")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The apiService check skips the reload if the fragment is shown or hidden before
        // onCreateView has run.
        if (!hidden && ::apiService.isInitialized) {
            viewLifecycleOwner.lifecycleScope.launch {
                loadData()
            }
        }
    }

    override fun onBackPressed() {
        // Back pops this fragment's own child stack first, and falls back to the activity's stack
        // only when the child stack is empty.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
