/*
 * Shows fabrication results as a paged list, queried either by a month from the spinner or by a
 * from/to date range, and optionally narrowed to one item code. The month, mode and dates are
 * written into fields on MainActivity, so the summary tab and this tab share one choice.
 * syncFromSharedState copies those fields back in when this tab is shown again or a filter is set.
 * Any change of criteria calls loadMoreData(false), which restarts from an empty cursor, while
 * scrolling to the bottom calls loadMoreData(true) to append the page after the last row's idx.
 * loadSeq tags each fetch so that an answer to a replaced query is thrown away.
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
import kr.co.tc.tctech.app.databinding.FragmentFabricationProcessBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException

class FabricationResultFragment : Fragment(), SelectListener, OnBackPressedListener{

    override fun onBackPressed() {
        // 1. 자식 프래그먼트가 백스택에 있다면 그것을 먼저 닫습니다.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            // 2. 백스택이 비어있다면 액티비티의 백스택을 되돌립니다.
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    private lateinit var binding: FragmentFabricationProcessBinding
    private lateinit var apiService: ApiService
    private lateinit var adapter: FabricationResultAdapter
    private lateinit var tokenManager: TokenManager
    private lateinit var monthSpinner: Spinner
    private lateinit var recyclerView: RecyclerView

    // 페이징 관련 변수
    private val PAGE_PER_COUNT = 20
    private var selectedPosition = 0
    /**
     * Paging cursor: empty for the first page, otherwise the idx of the last row received, sent
     * back so the server returns the rows after it.
     */
    private var lastIdx: String = ""
    private var procs: String = ""
    /**
     * Set when a page comes back empty, and it blocks every later load until a non-append call
     * clears it.
     */
    private var lastPageFlag: Boolean = false
    /**
     * True while a fetch is running; only append calls check it, so a new query is never blocked
     * by it.
     */
    private var isLoading = false
    private var loadSeq = 0   // 새 조회가 시작되면 이전 응답은 버린다
    private var currentPage = 0
    /**
     * One entry of the spinner's month list, sent as the month argument only in MONTH mode.
     */
    var selectedMonth: String = ""

    // 월별 / 기간별 조회 상태 (기본값: 월별 + 오늘 날짜)
    private var dateMode: String = "MONTH"
    /**
     * yyyy-MM-dd strings, used by the query only in RANGE mode.
     */
    var fromDt: String = ""
    var toDt: String = ""

    // 품번 필터
    private var filterItemCd: String = ""
    private var filterSpec: String = ""

    /**
     * 품번 필터를 설정한다.
     * 뷰가 생성된 상태라면 해당 품번으로 목록을 즉시 다시 조회한다.
     */
    fun setFilterItemCd(itemCd: String, spec: String = "") {
        filterItemCd = itemCd
        filterSpec = spec
        // Before onCreateView has run, only the fields are stored; onCreateView's updateFilterView
        // and the next load use them.
        if (::binding.isInitialized) {
            syncFromSharedState() // 합계 화면에서 바꾼 월/기간으로 조회
            updateFilterView()
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
        }
    }

    private fun updateFilterView() {
        if (filterItemCd.isNotEmpty()) {
            // With spec "A1" and code "X" the label reads "모델 : A1    품번 : X"; without a spec only
            // the code part is shown.
            binding.textFilterItemCd.text =
                if (filterSpec.isNotEmpty()) "모델 : $filterSpec    품번 : $filterItemCd"
                else "품번 : $filterItemCd"
            binding.textFilterItemCd.visibility = View.VISIBLE
        } else {
            binding.textFilterItemCd.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val activity = requireActivity()
        binding = FragmentFabricationProcessBinding.inflate(inflater, container, false)
        // Null when the host is not MainActivity; the defaults below then live only in this
        // fragment and nothing is shared.
        val mainActivity = activity as? MainActivity

        // 1. 월 스피너 세팅
        monthSpinner = binding.spinnerProc
        val monthList = Utils.getMonthsAgo(6)
        val spinnerAdapter = ArrayAdapter(context, R.layout.custom_spinner_item_adaptive, monthList)
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item_adaptive)
        monthSpinner.adapter = spinnerAdapter

        // 오늘 기준 yyyy-MM-dd
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(Calendar.getInstance().time)

        // MainActivity에 저장된 상태 복원 (없으면 기본값 채워서 저장)
        if (mainActivity != null && mainActivity.fabricationSelectedMonth.isEmpty()) {
            // The three values are seeded together only when no month was saved yet; dateMode is
            // not seeded and is read from the activity below.
            mainActivity.fabricationSelectedMonth = monthList[0]
            mainActivity.fabricationFromDt = today
            mainActivity.fabricationToDt = today
        }
        dateMode = mainActivity?.fabricationDateMode ?: "MONTH"
        selectedMonth = mainActivity?.fabricationSelectedMonth ?: monthList[0]
        fromDt = mainActivity?.fabricationFromDt ?: today
        toDt = mainActivity?.fabricationToDt ?: today

        // 초기 스피너 선택값 (리스너 부착 전에 설정)
        val initialMonthIdx = monthList.indexOf(selectedMonth).coerceAtLeast(0)
        monthSpinner.setSelection(initialMonthIdx)

        binding.spinnerProc.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedMonth = monthList[position]
                mainActivity?.fabricationSelectedMonth = selectedMonth
                viewLifecycleOwner.lifecycleScope.launch {
                    loadMoreData(false)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // With no selection the month becomes empty, and a MONTH-mode query sends that
                // empty month.
                selectedMonth = ""
            }
        }

        // 2. 서비스 및 어댑터 초기화
        val sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPreferences)
        // The client is built with the token manager over the "AppPrefs" preferences, so requests
        // go through whatever RetrofitClient attaches from it.
        apiService = RetrofitClient.getClient(context, tokenManager).create(ApiService::class.java)

        // The adapter gets this fragment as its SelectListener, so item selections arrive in
        // onSelectItem.
        adapter = FabricationResultAdapter(this)
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // 3. 스크롤 리스너 추가 (페이징 처리)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Triggers on a downward scroll once the visible window reaches the end. Example:
                // 8 children shown from position 12 with 20 items gives 8 + 12 = 20 >= 20, so the
                // next page is requested.
                if (!isLoading && dy > 0 && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        loadMoreData(true)
                    }
                }
            }
        })

        // 4. 초기 모드/날짜 UI 세팅
        binding.textFromDt.setText(fromDt)
        binding.textToDt.setText(toDt)
        // Checked before the button listener below is attached, so restoring the saved mode does
        // not start a load here.
        binding.toggleDateMode.check(
            if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange
        )
        updateToggleTypeface()
        applyDateMode()

        // 5. 모드 토글 리스너
        binding.toggleDateMode.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            dateMode = if (checkedId == R.id.btnModeMonth) "MONTH" else "RANGE"
            mainActivity?.fabricationDateMode = dateMode
            updateToggleTypeface()
            applyDateMode()
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
        }

        // 6. 날짜 선택
        binding.textFromDt.setOnClickListener {
            pickDate(binding.textFromDt) {
                fromDt = it
                mainActivity?.fabricationFromDt = it
            }
        }
        binding.textToDt.setOnClickListener {
            pickDate(binding.textToDt) {
                toDt = it
                mainActivity?.fabricationToDt = it
            }
        }

        // 7. 조회 버튼
        binding.buttonSearch.setOnClickListener {
            // The list jumps to the top at once while the fresh first page is still loading.
            viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
            recyclerView.scrollToPosition(0)
        }

        // 8. 추가 버튼
        binding.buttonAdd.setOnClickListener {
            val dialog = FabricationResultAddFragment()
            dialog.show(requireActivity().supportFragmentManager, "FabricationResultAddFragment")
        }

        // 9. 탭 클릭
        binding.tabSummary.setOnClickListener {
            (activity as? MainActivity)?.switchToFabricationTab(0)
        }
        binding.tabDetail.setOnClickListener {
            // 이미 현재 탭: 필터가 있었다면 해제하고 전체 목록으로 다시 조회
            if (filterItemCd.isNotEmpty()) {
                filterItemCd = ""
                filterSpec = ""
                updateFilterView()
                viewLifecycleOwner.lifecycleScope.launch { loadMoreData(false) }
            }
        }

        updateFilterView()

        return binding.root
    }

    /**
     * Bolds only the button of the active mode.
     */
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
     * The dialog opens on today's date, not on the date already in the field.
     */
    private fun pickDate(target: TextView, onPicked: (String) -> Unit) {
        val cal = Calendar.getInstance()
        DatePickerDialog(requireContext(),
            { _, y, m, d ->
                val picked = String.format(Locale.KOREA, "%04d-%02d-%02d", y, m + 1, d)
                // The listener's month is zero-based, hence m + 1; m = 0 and d = 5 end the string
                // in "-01-05".
                target.text = picked
                onPicked(picked)
                // Every pick reloads, so setting From and then To runs two queries; loadSeq keeps
                // only the newer answer.
                viewLifecycleOwner.lifecycleScope.launch {
                    loadMoreData(false)
                }
            },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /** MainActivity에 저장된 상태를 UI에 반영한다 (스피너/모드/날짜 필드). */
    private fun syncFromSharedState() {
        // Without a MainActivity host there is no shared state, and the fields and UI are left
        // unchanged.
        val mainActivity = (activity as? MainActivity) ?: return

        // 1) 공유 상태 → 프래그먼트 필드
        dateMode = mainActivity.fabricationDateMode
        selectedMonth = mainActivity.fabricationSelectedMonth
        fromDt = mainActivity.fabricationFromDt
        toDt = mainActivity.fabricationToDt

        // 2) 스피너 인덱스 재계산
        @Suppress("UNCHECKED_CAST")
        val adp = monthSpinner.adapter as? ArrayAdapter<String>
        // The month list is rebuilt from the spinner's adapter, since the list built in
        // onCreateView is local to it.
        val monthList = if (adp != null) {
            (0 until adp.count).map { adp.getItem(it).toString() }
        } else emptyList()
        val idx = monthList.indexOf(selectedMonth).coerceAtLeast(0)
        // A changed index can start a load of its own through the spinner listener, next to the
        // caller's load; loadSeq keeps only the newest answer.
        if (monthSpinner.selectedItemPosition != idx) monthSpinner.setSelection(idx)

        // 3) UI 반영
        binding.textFromDt.setText(fromDt)
        binding.textToDt.setText(toDt)
        // The toggle listener is attached by now, so a changed mode also starts a load of its own
        // through it.
        binding.toggleDateMode.check(
            if (dateMode == "MONTH") R.id.btnModeMonth else R.id.btnModeRange
        )
        updateToggleTypeface()
        applyDateMode()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 상세 탭이 다시 보일 때: Activity의 공유 상태를 UI에 재반영 + 재조회
        if (!hidden && ::apiService.isInitialized) {
            syncFromSharedState()
            viewLifecycleOwner.lifecycleScope.launch {
                loadMoreData(false)
            }
        }
    }

    /**
     * Reloads the list under the current mode, month or range, and item-code filter. A non-append
     * call resets the cursor and end flag and always fetches; an answer to a load started before
     * it is then dropped. Only appends wait for a running load.
     */
    suspend fun loadMoreData(isAppend: Boolean) {
        // A new query drops the old cursor and end flag, and bumping loadSeq marks any fetch still
        // running as stale.
        if (!isAppend) {
            lastPageFlag = false
            lastIdx = ""
            loadSeq++
        }
        // Example: a scroll-triggered append while a fetch runs returns at once, and after an
        // empty page every append returns until a non-append call.
        if ((isLoading && isAppend) || lastPageFlag) return
        val seq = loadSeq
        isLoading = true

        try {
            // RANGE mode sends an empty month plus both dates; MONTH mode sends only the month,
            // cursor and item code.
            val results = if (dateMode == "RANGE") {
                apiService.getFabricationResult("", lastIdx, filterItemCd, fromDt, toDt)
            } else {
                apiService.getFabricationResult(selectedMonth, lastIdx, filterItemCd)
            }
            if (seq != loadSeq) return   // 조건이 바뀐 뒤에 온 응답은 버린다

            // On a non-append load an empty result also clears the list through setData below.
            if (results.isEmpty()) {
                lastPageFlag = true
            } else {
                lastIdx = results.last().idx
            }

            if (isAppend) {
                adapter.addData(results)
            } else {
                adapter.setData(results)
            }
        } catch (e: HttpException) {
            val errorMessage = Utils.extractErrorMessage(e)
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Cancellation is rethrown so that a coroutine stopped with the view's lifecycle does
            // not show an error toast.
            if (e is CancellationException) throw e
            Toast.makeText(context, "데이터를 가져오는중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        } finally {
            // Runs also after the stale-answer return; only the newest load clears the flag, so a
            // late older fetch cannot unblock appends while a newer one is running.
            if (seq == loadSeq) isLoading = false
        }
    }

    override fun onSelectItem(position: Int) {
        // Only stores the position reported by the adapter; nothing shown here reads it.
        selectedPosition = position
    }


}
