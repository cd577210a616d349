/*
 * Shows a list of equipment managers in a RecyclerView and routes user actions from it. An API
 * client is built around a token store kept in private preferences. Tapping an item swaps a detail
 * fragment into the child container, and the register button opens a dialog whose callback resets
 * paging. Back presses unwind the child stack before the activity's. Paging state lives in
 * currentPage and lastPageFlag, which loadMoreData resets on each first-page request.
 */
package kr.co.tc.tctech.app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.Equipment
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.base.OnBackPressedListener
import kr.co.tc.tctech.app.base.SelectListener
import kr.co.tc.tctech.app.databinding.FragmentEquipmentManagerBinding
import kr.co.tc.tctech.app.util.TokenManager

class EquipmentManagerFragment : Fragment(), SelectListener,
    OnBackPressedListener, EquipmentManagerRegistDialogFragment.RegistListener {

    private var wkplCode: String = ""
    private lateinit var binding: FragmentEquipmentManagerBinding

    /**
     * Page index moved by loadMoreData: incremented when appending and set back to 0 on reset.
     */
    private var currentPage = 0
    private var lastPageFlag = false
    private val PAGE_PER_COUNT = 20
    private var isLoading = false
    private var vKeyword = ""
    private lateinit var tokenManager: TokenManager
    private lateinit var apiService: ApiService

    private lateinit var adapter: EquipmentManagerAdapter
    private lateinit var recyclerView: RecyclerView
    private var vMcNo = ""

    /**
     * Called by the registration dialog; it restarts from page 0 with lastPageFlag cleared.
     */
    override fun onRegist() {
        viewLifecycleOwner.lifecycleScope.launch {
            loadMoreData(isAppend = false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEquipmentManagerBinding.inflate(inflater, container, false)
        tokenManager = TokenManager(requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE))

        apiService = RetrofitClient.getClient(requireContext(), tokenManager).create(ApiService::class.java)

        adapter = EquipmentManagerAdapter(this)
        recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        binding.registButton.setOnClickListener {
            val dialog = EquipmentManagerRegistDialogFragment()
            dialog.setRegistListener(this)
            dialog.show(requireActivity().supportFragmentManager, "EquipmentManagerRegistDialogFragment")
        }

        viewLifecycleOwner.lifecycleScope.launch {
            loadMoreData(isAppend = false)
        }
        return binding.root
    }

    /**
     * With isAppend true, page 2 becomes 3; with false, the page returns to 0 and lastPageFlag is
     * cleared, so only isLoading can stop a reset at the guard below.
     */
    private suspend fun loadMoreData(isAppend: Boolean) {
        if (isAppend) {
            currentPage++
        } else {
            currentPage = 0
            lastPageFlag = false
        }

        if (isLoading || lastPageFlag) return
    }

    override fun onSelectItem(position: Int) {
        // The !! throws if the adapter list is null, and position must fall within that list.
        val selectedItem = adapter.equipmentManagers!![position]

        // 코루틴으로 데이터 전달
        viewLifecycleOwner.lifecycleScope.launch {
            val fragment = EquipmentManagerDetailFragment(apiService, selectedItem, mutableListOf())

            // 스택에 프래그먼트 추가 및 트랜잭션
            childFragmentManager.popBackStack()
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack("fragment_container")
                .commit()
        }
    }

    override fun onBackPressed() {
        // Child entries are unwound one per press before the activity's own stack is popped.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
