/*
 * Shows a paged list of fabrication sub-results, filtered either by a month or by a from/to date
 * range, and optionally by one item code. The date mode, month and range are mirrored into
 * MainActivity fields, so choices survive tab switches; they are read back in onCreateView,
 * onHiddenChanged and setFilterItemCd. Every user change calls loadMoreData(false), which restarts
 * from the first page, while scrolling to the bottom calls loadMoreData(true) to append the page
 * after the last row's idx. A sequence counter drops responses that belong to an older query.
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
import kr.co.tc.tctech.app.databinding.FragmentSubProductBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException

class FabricationSubResultFragment : Fragment(), SelectListener, OnBackPressedListener {

    private lateinit var binding: FragmentSubProductBinding
    private lateinit var tokenManager: TokenManager
    private lateinit var apiService: ApiService
    private lateinit var adapter: FabricationSubResultAdapter

    private val PAGE_PER_COUNT = 20
    private var currentPage = 0
    private var isLoading = false
    private var lastPageFlag = false
    /**
     * Paging cursor: the idx of the last row received. Empty means start from the first page;
     * loadMoreData resets it on every refresh.
     */
    private var lastIdx = ""
    private var loadSeq = 0   // 새 조회마다 증가: 이전 조회의 응답은 버린다

    private var procs = ""
    private var selectedPosition = 0

    private lateinit var recyclerView: RecyclerView
    private lateinit var monthSpinner: Spinner

    /**
     * Sent as the month parameter in MONTH mode; in RANGE mode the API gets an empty month
     * instead.
     */
    var selectedMonth = ""
    /**
     * Holds "MONTH" or "RANGE". The UI treats anything but "MONTH" as range, while loadMoreData
     * checks for "RANGE" explicitly.
     */
    private var dateMode = "MONTH"
    /**
     * Dates are "yyyy-MM-dd" strings, produced either by the today default or by pickDate.
     */
    internal var fromDt = ""
    internal var toDt = ""

    // 품번 필터 (빈 문자열이면 전체)
    private var filterItemCd: String = ""
    // 모델 표시용 (화면에 함께 안내)
    private var filterSpec: String = ""

    /**
     * Before the view exists this only stores the filter, and onCreateView renders it later. Once
     * the view exists, it re-reads shared state first so the query uses the month or range last
     * chosen on the summary tab, then reloads from scratch.
     */
    fun setFilterItemCd(itemCd: String, spec: String = "") {
        filterItemCd = itemCd
        filterSpec = spec
        if (::binding.isInitialized) {
            syncFromSharedState() // 합계 화면에서 바꾼 월/기간으로 조회
            updateFilterView()
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
        }
    }

    /**
     * Example: spec "A1" and item "B2" give "모델 : A1    품번 : B2". With an empty spec only "품번 :
     * B2" is shown, and an empty item code hides the label.
     */
    private fun updateFilterView() {
        if (filterItemCd.isNotEmpty()) {
            binding.textFilterItemCd.text =
                if (filterSpec.isNotEmpty()) "모델 : $filterSpec    품번 : $filterItemCd"
                else "품번 : $filterItemCd"
            binding.textFilterItemCd.visibility = View.VISIBLE
        } else {
            binding.textFilterItemCd.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSubProductBinding.inflate(inflater, container, false)

        // Null when hosted by another activity; shared state is then skipped and the local
        // defaults below apply.
        val mainActivity = requireActivity() as? MainActivity

        monthSpinner = binding.spinnerProc
        val monthList = Utils.getMonthsAgo(6)
        val monthAdapter = ArrayAdapter(requireContext(), R.layout.custom_spinner_item_adaptive, monthList)
        monthAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item_adaptive)
        monthSpinner.adapter = monthAdapter

        // 초기 상태 결정. 공유 상태가 비어있으면 기본값 주입.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(Calendar.getInstance().time)
        // Seeds shared state only on first use (month still empty): the first list month, with
        // both range ends set to today. Later creations reuse the user's previous choices.
        if (mainActivity != null && mainActivity.subResultSelectedMonth.isEmpty()) {
            mainActivity.subResultSelectedMonth = monthList[0]
            mainActivity.subResultFromDt = today
            mainActivity.subResultToDt = today
        }

        dateMode = mainActivity?.subResultDateMode ?: "MONTH"
        selectedMonth = mainActivity?.subResultSelectedMonth ?: monthList[0]
        fromDt = mainActivity?.subResultFromDt ?: today
        toDt = mainActivity?.subResultToDt ?: today

        // If the stored month is missing from the current list, indexOf gives -1, and coercing to
        // 0 selects the first entry.
        val initialMonthIdx = monthList.indexOf(selectedMonth).coerceAtLeast(0)
        monthSpinner.setSelection(initialMonthIdx)

        // Each selection writes the month back to shared state and starts a fresh query.
        binding.spinnerProc.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedMonth = monthList[position]
                mainActivity?.subResultSelectedMonth = selectedMonth
                viewLifecycleOwner.lifecycleScope.launch {
                    loadMoreData(false)
                }
            }
            // After this, a MONTH-mode request sends an empty month.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedMonth = ""
            }
        }

        val sharedPreferences = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPreferences)
        val retrofit = RetrofitClient.getClient(requireContext(), tokenManager)
        apiService = retrofit.create(ApiService::class.java)

        adapter = FabricationSubResultAdapter(this)
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Appends when the last visible row reaches the end. Example: itemCount 20, first
                // visible 14, 6 children gives 20 >= 20. Only downward scrolls (dy > 0) count, and
                // the isLoading check avoids launching a coroutine per scroll event.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()

                if (!isLoading && dy > 0) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            loadMoreData(true)
                        }
                    }
                }
            }
        })

        // 날짜/월 영역 초기 세팅
        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        // This runs before the checked listener below is attached, so the initial check does not
        // trigger a load.
        binding.toggleDateMode.check(if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange)
        updateToggleTypeface()
        applyDateMode()

        binding.toggleDateMode.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            dateMode = if (checkedId == R.id.btnModeMonth) "MONTH" else "RANGE"
            mainActivity?.subResultDateMode = dateMode
            updateToggleTypeface()
            applyDateMode()
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
        }

        binding.textFromDt.setOnClickListener {
            pickDate(binding.textFromDt) { picked -> fromDt = picked; mainActivity?.subResultFromDt = picked }
        }
        binding.textToDt.setOnClickListener {
            pickDate(binding.textToDt) { picked -> toDt = picked; mainActivity?.subResultToDt = picked }
        }
        binding.buttonSearch.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
        }
        binding.buttonAdd.setOnClickListener {
            // The add dialog is shown on the activity's fragment manager; this list is not
            // reloaded here.
            FabricationSubResultAddFragment().show(requireActivity().supportFragmentManager, FabricationSubResultAddFragment.TAG)
        }

        // 필터 영역 렌더
        updateFilterView()

        // 집계 탭으로 전환
        binding.tabSummary.setOnClickListener {
            val main = activity as? MainActivity
            main?.switchToSubResultTab(0)
        }
        // Acts only when a filter is set: it clears both filter fields and reloads the unfiltered
        // list. Otherwise the tap does nothing.
        binding.tabDetail.setOnClickListener {
            // 필터가 있다면 해제 후 새로고침.
            if (filterItemCd.isNotEmpty()) {
                filterItemCd = ""
                filterSpec = ""
                updateFilterView()
                viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
            }
        }

        return binding.root
    }

    /**
     * Runs when the fragment is shown or hidden. The apiService check confirms onCreateView has
     * run, so a reshow picks up changes made on the summary tab and reloads.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && ::apiService.isInitialized) {
            syncFromSharedState()
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
        }
    }

    // MainActivity의 공유 상태로 화면 UI 재동기화.
    private fun syncFromSharedState() {
        val mainActivity = activity as? MainActivity ?: return
        dateMode = mainActivity.subResultDateMode
        selectedMonth = mainActivity.subResultSelectedMonth
        fromDt = mainActivity.subResultFromDt
        toDt = mainActivity.subResultToDt

        // 월 스피너도 일치시킴
        val adp = monthSpinner.adapter as? ArrayAdapter<String>
        // Finds the shared month among the adapter's items, falling back to 0. setSelection is
        // skipped when the position already matches, because a change fires onItemSelected and
        // launches one more refresh. That extra refresh bumps loadSeq, so the earlier response is
        // discarded.
        val idx = adp?.let { (0 until it.count).map { i -> "${it.getItem(i)}" }.indexOf(selectedMonth).coerceAtLeast(0) } ?: 0
        if (monthSpinner.selectedItemPosition != idx) monthSpinner.setSelection(idx)

        binding.textFromDt.text = fromDt
        binding.textToDt.text = toDt
        // If the mode differs, this check can fire the toggle listener, which also reloads. The
        // sequence counter keeps only the latest of those responses.
        binding.toggleDateMode.check(if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange)
        updateToggleTypeface()
        applyDateMode()
    }

    private fun updateToggleTypeface() {
        binding.btnModeMonth.typeface = if (dateMode == "MONTH") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        binding.btnModeRange.typeface = if (dateMode == "RANGE") Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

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
     * The dialog opens on today, not on the target's current value. Its month is zero-based, so m
     * = 0 is formatted as "01".
     */
    private fun pickDate(target: TextView, onPicked: (String) -> Unit) {
        val cal = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            { _, y, m, d ->
                val picked = String.format(Locale.KOREA, "%04d-%02d-%02d", y, m + 1, d)
                target.text = picked
                onPicked(picked)
                viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
            },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * A refresh resets the cursor and end flag and bumps loadSeq, and it proceeds even while
     * another request is running. An append is refused while busy or after the last page. The
     * captured seq detects whether a newer refresh began during the await.
     */
    internal suspend fun loadMoreData(isAppend: Boolean) {
        // The cursor and end flag are cleared before the busy check, and a refresh makes any
        // request still running stale.
        if (!isAppend) {
            lastPageFlag = false
            lastIdx = ""
            loadSeq++
        }

        // Stops overlapping appends and any further paging once an empty page has been seen.
        if ((isLoading && isAppend) || lastPageFlag) return
        val seq = loadSeq

        isLoading = true
        try {
            val results = if (dateMode == "RANGE") {
                apiService.getFabricationSubResult("", lastIdx, filterItemCd, fromDt, toDt)
            } else {
                apiService.getFabricationSubResult(selectedMonth, lastIdx, filterItemCd)
            }
            if (seq != loadSeq) return   // 조건이 바뀐 뒤에 온 응답은 버린다

            // An empty page ends paging until the next refresh. On a refresh, setData with the
            // empty list clears the rows.
            if (results.isEmpty()) {
                lastPageFlag = true
            } else {
                // The next append asks for rows after this idx.
                lastIdx = results[results.lastIndex].idx
            }

            if (isAppend) {
                adapter.addData(results)
            } else {
                adapter.setData(results)
            }
        } catch (e: HttpException) {
            Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Cancellation from the view-lifecycle scope is rethrown so it is not reported to the
            // user as a load error.
            if (e is CancellationException) throw e
            Toast.makeText(context, "데이터를 가져오는중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show()
        } finally {
            // Only the newest request clears the busy flag; a stale one finishing must not release
            // a flag held by a newer request.
            if (seq == loadSeq) isLoading = false
        }
    }

    override fun onSelectItem(position: Int) {
        this.selectedPosition = position
    }

    /**
     * Pops this fragment's own child back stack first; otherwise it pops the activity's back
     * stack.
     */
    override fun onBackPressed() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
