/*
 * Shows a full-screen dialog that loads fabrication sub orders from the API into a list, lets the
 * user enter counts, and posts only the entries with a positive input. onCreateView builds the API
 * client, wires the adapter and starts the first load. The adapter's callback and every load
 * refresh the save button from the adapter's input total. saveAll sends the entered counts, then
 * reloads the list through loadSubOrders.
 */
package kr.co.tc.tctech.app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.FabricationSubOrderRequest
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.databinding.FragmentFabricationSubResultAddBinding
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils

import retrofit2.HttpException

/** 가공 서브 실적 추가 다이얼로그. 입력 수량(inputCnt)이 있는 항목만 저장한다. */
class FabricationSubResultAddFragment : DialogFragment() {

    private lateinit var binding: FragmentFabricationSubResultAddBinding
    private lateinit var apiService: ApiService
    private lateinit var tokenManager: TokenManager
    private lateinit var adapter: FabricationSubOrderAdapter

    override fun onStart() {
        super.onStart()
        // Match-parent sizing plus a transparent background replaces the default dialog window
        // frame, so the inflated layout fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        binding = FragmentFabricationSubResultAddBinding.inflate(inflater, container, false)

        val sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPreferences)
        // apiService must exist before the load launched below runs, so it is built here rather
        // than lazily.
        apiService = RetrofitClient.getClient(context, tokenManager).create(ApiService::class.java)

        // The adapter calls this lambda back, and each call recomputes the save button from the
        // current input total.
        adapter = FabricationSubOrderAdapter { updateSaveButtonState() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Sets the button state before any data arrives, so it does not start out enabled.
        updateSaveButtonState()

        binding.buttonClose.setOnClickListener { dismiss() }
        binding.buttonSave.setOnClickListener {
            // The view lifecycle scope cancels the request when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch { saveAll() }
        }

        viewLifecycleOwner.lifecycleScope.launch { loadSubOrders() }
        return binding.root
    }

    private suspend fun loadSubOrders() {
        try {
            val orders = apiService.getFabricationSubOrders()
            adapter.setData(orders)
            updateEmptyState()
        } catch (e: HttpException) {
            // HttpException carries the server's error response, which Utils turns into the
            // message shown.
            Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            // Cancellation from view destruction is rethrown so it stops the coroutine instead of
            // showing an error toast.
            if (e is CancellationException) throw e
            e.printStackTrace()
            Toast.makeText(context, "데이터를 가져오는 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateEmptyState() {
        if (adapter.isEmpty()) {
            binding.textEmpty.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.textEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        updateSaveButtonState()
    }

    private fun updateSaveButtonState() {
        // The isInitialized check lets this run safely even if adapter is not yet assigned; for
        // example, a total of 0 disables the button and dims it to 0.4.
        val enabled = ::adapter.isInitialized && adapter.totalInput() > 0
        binding.buttonSave.isEnabled = enabled
        binding.buttonSave.alpha = if (enabled) 1f else 0.4f
    }

    private suspend fun saveAll() {
        // Example: rows with inputCnt 3 and 0 send one item, whose cnt is overwritten with 3.
        val items = adapter.collectAll()
            .filter { it.inputCnt > 0 }
            .map { it.copy(cnt = it.inputCnt) }
        if (items.isEmpty()) {
            Toast.makeText(context, "입력된 실적이 없습니다.", Toast.LENGTH_SHORT).show()
            return
        }
        // 저장 중에는 버튼을 막아 같은 실적이 두 번 올라가지 않게 한다.
        binding.buttonSave.isEnabled = false
        try {
            apiService.postFabricationSubOrders(FabricationSubOrderRequest(items))
            Toast.makeText(context, "저장되었습니다.", Toast.LENGTH_SHORT).show()
            // A successful save reloads the list from the server. loadSubOrders handles its own
            // errors, so a failed reload shows only the load error toast.
            loadSubOrders()
        } catch (e: HttpException) {
            Toast.makeText(context, Utils.extractErrorMessage(e), Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            Toast.makeText(context, "데이터를 처리하는 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show()
        } finally {
            updateSaveButtonState() // 저장이 끝나면(실패 포함) 입력 합계에 따라 다시 켠다
        }
    }

    companion object {
        const val TAG = "FabricationSubResultAddFragment"
    }
}
