/*
 * Shows a paged list of breakdown histories filtered by a process code chosen in a spinner,
 * fetched from ApiService using the last receiptNo as a cursor. A spinner pick, the search button
 * and a save in BreakDownFragment each start a fresh load, and scrolling to the bottom appends the
 * next page. loadMoreData shares isLoading, lastPageFlag, lastIdx and loadSeq across these
 * triggers, so overlapping appends are skipped and answers from a superseded search are dropped.
 * Tapping a row records selectedPosition and opens a detail dialog, whose callback then removes or
 * reloads that same row.
 */
package kr.co.tc.tctech.app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.Equipment
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.base.OnBackPressedListener
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.FragmentBreakDownHistoryBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils

class BreakDownHistoryFragment : Fragment(),
    SelectListener, OnBackPressedListener,
    BreakDownFragment.SaveListener,
    BreakDownHistoryDetailFragment.AdjustDataListener {
    private lateinit var binding: FragmentBreakDownHistoryBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: BreakDownHistoryAdapter

    // 멀티 퍼미션 요청 런처
    private var requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>>? = null
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager
    private var equipment: Equipment? =null
    private var procs :String = ""
    private val PAGE_PER_COUNT = 20
    private var barcode = ""
    private var currentPage = 0
    private var isLoading = false
    private var lastPageFlag: Boolean = false
    /**
     * Cursor sent with each request: the receiptNo of the last row received, or empty to ask for
     * the first page.
     */
    private var lastIdx: String = ""
    /**
     * Row opened in the detail dialog; adjustData later edits the adapter at this index, so the
     * list must not be reordered while the dialog is open.
     */
    private var selectedPosition: Int = 0
    private var loadSeq = 0   // 새 조회가 시작되면 이전 응답은 버린다
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context= requireContext()
        binding = FragmentBreakDownHistoryBinding.inflate(inflater, container, false)
        val codeZe03 = MainActivity.codeZe03
        // Spinner labels are the inte_codn values in codeZe03's order, so a spinner position is
        // also an index into codeZe03.
        val strings = codeZe03.map { it.inte_codn }
        //spinner
        val procsAdapter = ArrayAdapter(context, R.layout.custom_spinner_item,strings)
        procsAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item)
        binding.spinnerProc.adapter = procsAdapter

        // Spinner에 아이템 선택 이벤트 리스너 등록
        binding.spinnerProc.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // 사용자가 항목을 선택했을 때 실행
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Maps the picked label back to its entry and filters by its inte_code. Android's
                // Spinner also reports its initial selection, which normally triggers the first
                // load.
                val selectCode = codeZe03.get(position)
                procs = selectCode.inte_code
                viewLifecycleOwner.lifecycleScope.launch {
                    loadMoreData(false)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Clears the filter without reloading, so the list keeps its old rows until the
                // next search.
                procs = ""
            }
        }

        val sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPreferences)
        // Retrofit 클라이언트 생성
        apiService = RetrofitClient.getClient(context, tokenManager).create(ApiService::class.java)

        adapter = BreakDownHistoryAdapter(this)
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Requests the next page when scrolling down reaches the end. For example, with 5 rows
        // visible from position 15 and 20 loaded, 5 + 15 >= 20 triggers an append.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Upward scrolls (dy <= 0) and scrolls while a load is running never request a
                // page.
                if (!isLoading && dy > 0) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            loadMoreData(true)
                        }
                    }
                }
            }
        })

        binding.buttonSearch.setOnClickListener({
            viewLifecycleOwner.lifecycleScope.launch {
                loadMoreData(false)
            }
        })

        // Opens the entry dialog; it calls onSaved after a save, which reloads the list from the
        // first page.
        binding.buttonAdd.setOnClickListener({
            val breakDownFragment = BreakDownFragment()
            breakDownFragment.setSaveListener(this)
            breakDownFragment.show(requireActivity().supportFragmentManager, "BreakDownFragment")
        })

        return binding.root
    }

    /**
     * 데이터 로드 함수
     */
    suspend fun loadMoreData(isAppend: Boolean) {
        // A fresh search clears the end-of-list flag and the cursor before the guard below, so it
        // can run again after an earlier append reached the end, and makes older answers stale.
        if(! isAppend) {
            lastPageFlag = false
            lastIdx = ""
            loadSeq++
        }
        // Only appends wait for a running load; a fresh search always fetches, and appends stop
        // once a page comes back empty.
        if ((isLoading && isAppend) || lastPageFlag) return
        // Captures this load's sequence number; a fresh search started while the request is
        // pending increments loadSeq, so this answer is ignored.
        val seq = loadSeq
        isLoading = true
        try {
            // Only procs and the lastIdx cursor change between calls, so an append asks for the
            // rows after the last receiptNo already shown.
            val newData = apiService.getBreakDownHistories(procs, "", currentPage,  lastIdx)
            if (seq != loadSeq) return   // 조건이 바뀐 뒤에 온 응답은 버린다
            if (newData.isEmpty()) {
                lastPageFlag = true
            } else {
                // 마지막 receiptNo 갱신
                lastIdx = newData.last().receiptNo
            }
            // A fresh search replaces the adapter's rows; an append adds to them.
            if (isAppend) {
                adapter.addData(newData)
            } else {
                adapter.setData(newData)
            }
        } catch(e: retrofit2.HttpException) {
            val msg = Utils.extractErrorMessage(e)
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Rethrows cancellation so that coroutines cancelled with the view lifecycle are not
            // reported as load errors.
            if (e is CancellationException) throw e
            Toast.makeText(context, "데이터를 가져오는중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
        } finally {
            // Cleared in finally so a failed request does not block later loads; a stale load
            // leaves it to the newer one.
            if (seq == loadSeq) isLoading = false
        }
    }

    /**
     * 아이템 클릭 핸들러
     */
    override fun onSelectItem(position: Int) {
        selectedPosition = position
        // Reads from the adapter's current list, so position must refer to a row that is still
        // there.
        val equipmentHistory = adapter.equipmentHistory!![position]
        viewLifecycleOwner.lifecycleScope.launch {
            // If the file list cannot be fetched, the dialog still opens, with no files.
            val files = try {
                apiService.getBreakDownHistoryFiles(equipmentHistory.code, equipmentHistory.receiptNo)
            }catch(ex:Exception) {
                if (ex is CancellationException) throw ex
                emptyList()
            }
            val dlg = BreakDownHistoryDetailFragment(apiService, equipmentHistory, files)
            // Registers this fragment so the dialog can report, through onAdjustData, whether the
            // row was deleted or changed.
            dlg.setAdjustDataListener(this@BreakDownHistoryFragment)
            dlg.show(requireActivity().supportFragmentManager, "BreakDownHistoryDetailFragment")
        }
    }

    override fun onSaved() {
        viewLifecycleOwner.lifecycleScope.launch {
            loadMoreData(false)
        }
    }

    override fun onAdjustData(isRemoved: Boolean) {
        adjustData(isRemoved)
    }

    /**
     * Updates only the selected row instead of reloading, so the scroll position and the pages
     * already loaded are kept.
     */
    fun adjustData(isRemoved: Boolean) {
        if(isRemoved) {
            adapter.removeData(selectedPosition)
        } else {
            // On an edit, refetches this single record by code and receiptNo, then swaps it in at
            // the same position.
            val equipmentHistory = adapter.equipmentHistory!![selectedPosition]
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val replaceData = apiService.getBreakDownHistory(equipmentHistory.code, equipmentHistory.receiptNo)
                    adapter.updateData(selectedPosition, replaceData)
                } catch (e: retrofit2.HttpException) {
                    val msg = Utils.extractErrorMessage(e)
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    Toast.makeText(context, "데이터를 가져오는중 오류가 발생되었습니다.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onBackPressed(){
        // Closes a child fragment first if one is open; otherwise pops the activity's back stack.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
