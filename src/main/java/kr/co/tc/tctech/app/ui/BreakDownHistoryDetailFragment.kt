/*
 * Shows one equipment breakdown history record as a full-screen dialog and lets the user move it
 * one step forward or back through the states "R", "P" and "C" held in data.procs. onCreateView
 * fills the read-only text and photo grids from data and files, then shows only the inputs and
 * buttons that fit the current state. Save uploads any newly picked images and posts a patch with
 * the next state. Cancel calls the cancel endpoint. After either call succeeds, the registered
 * listener is told whether the record was removed, and the dialog closes.
 */
package kr.co.tc.tctech.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import kr.co.tc.tctech.app.MainActivity
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.EquipmentHistory
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.common.ui.ThumbnailAdapter
import kr.co.tc.tctech.app.common.ui.ThumbnailForRegistAdapter
import kr.co.tc.tctech.app.common.ui.ThumbnailFullScreenFragment
import kr.co.tc.tctech.app.databinding.FragmentBreakDownHistoryDetailBinding
import kr.co.tc.tctech.app.util.Utils
import retrofit2.HttpException
import java.io.IOException

/**
 * The record and its attached files come in through the constructor. files is split by gubn into
 * the grids, and data.procs drives both the layout and the next state sent on save.
 */
class BreakDownHistoryDetailFragment(
    val apiService: ApiService,
    var data: EquipmentHistory,
    var files: List<ImageIdx>
) : DialogFragment() {
    /**
     * Assigned in onCreateView; save reads the input fields from it when the user presses save.
     */
    private lateinit var binding: FragmentBreakDownHistoryDetailBinding
    /**
     * Optional; when it is null, save and cancel still close the dialog but nobody is told.
     */
    private var listener: AdjustDataListener? = null
    /**
     * Holds the Uris picked from the gallery; save uploads adapter.data, so only images in it are
     * sent.
     */
    private lateinit var adapter: ThumbnailForRegistAdapter
    /**
     * inte_code of the chosen spinner entry, or "" when nothing is selected; the "P" step refuses
     * to save while it is "".
     */
    private var completeType = ""

    /**
     * The constructor the system calls when it recreates this dialog. The record passed in is not
     * kept, so the recreated dialog closes at once and its service is never called.
     */
    constructor() : this(RetrofitClient.serviceForRecreatedScreen(), EquipmentHistory(), emptyList())
    /**
     * isRemoved is true only when cancel succeeds on a record in state "R"; every save and every
     * other cancel passes false.
     */
    interface AdjustDataListener {
        fun onAdjustData(isRemoved: Boolean)
    }

    fun setAdjustDataListener(listener: AdjustDataListener) {
        this.listener = listener
    }

    /**
     * Runs after the dialog exists, so its window can be stretched to fill the screen with a
     * transparent background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        if (savedInstanceState != null) dismiss()

        binding = FragmentBreakDownHistoryDetailBinding.inflate(inflater, container, false)

        //코드02 설정
        val codeZe02 = MainActivity.codeZe02
        // Spinner labels come from codeZe02 in list order, so a position maps back to the same
        // index; picking position 2 stores codeZe02[2].inte_code.
        val completeTypeAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, codeZe02.map {
                it.inte_codn
            })
        completeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.editCompleteType.adapter = completeTypeAdapter
        binding.editCompleteType.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    completeType = codeZe02[position].inte_code
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    completeType = ""
                }
            }

        binding.textName.text = "${data.gubn_text} / ${data.name}"
        // The second manager is wrapped in parentheses only when its text is non-empty; a null
        // counts as length 0, giving "", so "Kim" becomes "(Kim)".
        val emplNo2 = (if ((data.empl_no2_text?.length ?: 0) > 0) "(${data.empl_no2_text})" else "")
        binding.textEmplNo1Text.text =
            "#관리자 : ${data.empl_no1_text}" + emplNo2 +
                    " #취득일자 : ${data.asset_date_text}"

        binding.textReceiptName.text = "${data.receipt_name}(${data.receipt_date_text})"
        binding.textReceiptDetail.text = "${data.receipt_detail}"
        binding.textConfirmWhoName.text = "${data.confirm_who_name} (${data.confirm_date_text})"
        binding.textConfirmDetail.text = "${data.confirm_detail}"
        binding.textCompleteTypeText.text = "${data.complete_type_text}"
        binding.textCompleteCause.text = "${data.complete_cause}"
        // "#,###" groups thousands, so 1234567 is shown as "1,234,567"; if format throws, the
        // price text stays blank instead of failing the screen.
        val decimalFormat = DecimalFormat("#,###")
        var formattedPrice = ""
        try {
            formattedPrice = decimalFormat.format(data.receipt_price)
        } catch (e: Exception){ }
        binding.textReceiptPrice.text = formattedPrice
        binding.textCompleteDetail.text = "${data.complete_detail}"

        // Files with gubn "1" go to the first grid and those with "3" to the second; files with
        // any other gubn are not shown.
        val receiptFiles = files.filter { it.gubn == "1" }
        // A tap opens the full-screen viewer at the tapped position over the same gubn "1" list,
        // shown through the activity's fragment manager so it stacks above this dialog.
        val receiptImageAdapter = ThumbnailAdapter(requireContext(), apiService, receiptFiles) { position ->
            val fullScreenFragment = ThumbnailFullScreenFragment(
                position,
                apiService,
                files.filter { it.gubn == "1" })
            fullScreenFragment.show(
                requireActivity().supportFragmentManager,
                "ThumbnailFullScreenFragment"
            )
        }
        val completeFiles = files.filter { it.gubn == "3" }
        val completeImageAdapter = ThumbnailAdapter(requireContext(), apiService, completeFiles) { position ->
            val fullScreenFragment = ThumbnailFullScreenFragment(
                position,
                apiService,
                files.filter { it.gubn == "3" })
            fullScreenFragment.show(
                requireActivity().supportFragmentManager,
                "ThumbnailFullScreenFragment"
            )
        }
        // Each photo grid lays out five thumbnails per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.recyclerView.adapter = receiptImageAdapter
        binding.recyclerView2.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.recyclerView2.adapter = completeImageAdapter
        // This grid starts empty and shows only images picked in this dialog, not files already on
        // the record.
        adapter = ThumbnailForRegistAdapter(requireContext())
        binding.recyclerView0301.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.recyclerView0301.adapter = adapter

        // "R" shows layout0201 and the cancel-receipt button. "P" shows layout02, layout0301 and
        // cancel-confirm. "C" shows layout02, layout03 and cancel-complete, and hides save. Any
        // other value hides every step section and cancel button.
        binding.buttonSave.text = if (data.procs == "R") "접수처리" else "완료처리"
        binding.layout0201.visibility = if (data.procs == "R") View.VISIBLE else View.GONE
        binding.buttonCancelReceipt.visibility = if (data.procs == "R") View.VISIBLE else View.GONE
        binding.layout02.visibility = if (data.procs == "P" || data.procs == "C") View.VISIBLE else View.GONE
        binding.layout0301.visibility = if (data.procs == "P") View.VISIBLE else View.GONE
        binding.buttonCancelConfirm.visibility = if (data.procs == "P") View.VISIBLE else View.GONE
        binding.layout03.visibility = if (data.procs == "C") View.VISIBLE else View.GONE
        binding.buttonCancelComplete.visibility = if (data.procs == "C") View.VISIBLE else View.GONE
        binding.buttonSave.visibility = if (data.procs == "C") View.GONE else View.VISIBLE

        binding.buttonSave.setOnClickListener {
            // Required fields depend on the step. "R" needs the receipt text. "P" needs a type, a
            // cause and a price that parses as an Int. Any other state passes straight to save.
            if (data.procs == "R") {
                if (binding.editConfirmDetail.text.isEmpty()) {
                    Toast.makeText(context, "접수내용을 입력하세요.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            } else if (data.procs == "P") {
                if (completeType == "") {
                    Toast.makeText(context, "고장유형을 선택하세요.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (binding.editCompleteCause.text.isEmpty()) {
                    Toast.makeText(context, "원인을 입력하세요.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (binding.editReceiptPrice.text.isEmpty()) {
                    Toast.makeText(context, "비용을 입력하세요.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (binding.editReceiptPrice.text.toString().toIntOrNull() == null) {
                    Toast.makeText(context, "비용을 숫자로 입력하세요.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            save(context)
        }
        binding.pickImage.setOnClickListener {
            openGalleryForMultipleImages()
        }
        // All three cancel buttons run the same cancel after confirmation; only the one matching
        // the current state is visible, so the dialog title tells the user which step is being
        // undone.
        binding.buttonCancelReceipt.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("등록내용 삭제")
            builder.setMessage("등록된 내용을 삭제하시겠습니까?")
            builder.setPositiveButton("확인") { dialog, which ->
                cancel(context)
            }
            builder.setNegativeButton("취소") { dialog, which -> }
            builder.show()
        }
        binding.buttonCancelConfirm.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("접수처리 취소")
            builder.setMessage("접수처리한 내용을 취소하시겠습니까?")
            builder.setPositiveButton("확인") { dialog, which ->
                cancel(context)
            }
            builder.setNegativeButton("취소") { dialog, which -> }
            builder.show()
        }
        binding.buttonCancelComplete.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("완료처리 취소")
            builder.setMessage("완료처리한 내용을 취소하시겠습니까?")
            builder.setPositiveButton("확인") { dialog, which ->
                cancel(context)
            }
            builder.setNegativeButton("취소") { dialog, which -> }
            builder.show()
        }

        binding.buttonClose.setOnClickListener {
            dismiss()
        }
        return binding.root
    }
    /**
     * The next state is "P" from "R" and "C" from "P"; any other state sends "" as procs.
     */
    private fun save(context: Context) {
        var procs = ""
        if (data.procs == "R") procs = "P"
        else if (data.procs == "P") procs = "C"

        var receiptPrice = 0
        // A parse failure, the empty field on the "R" step, sends 0 as the price; the "P" step
        // checked it before saving.
        try {
            receiptPrice = binding.editReceiptPrice.text.toString().toInt()
        } catch (e: Exception) {}

        viewLifecycleOwner.lifecycleScope.launch {
            // An HttpException is shown as a long toast, a connection failure as the connection
            // error. The dialog stays open so the user can retry.
            try {
                // Images are uploaded before the patch, so the patch carries the returned file
                // list; if the upload or the patch throws, nothing after it runs and the dialog
                // stays open.
                val files = Utils.uploadImages(context, apiService, adapter.data)
                val param = EquipmentHistory(
                    procs = procs,
                    confirm_detail = binding.editConfirmDetail.text.toString(),
                    complete_type = completeType,
                    complete_cause = binding.editCompleteCause.text.toString(),
                    receipt_price = receiptPrice,
                    complete_detail = binding.editCompleteDetail.text.toString(),
                    files = files
                )
                // The record is addressed by data.code and data.receiptNo; every input is sent
                // whatever the step, with empty text for fields hidden in that step.
                apiService.postEquipmentHistoryPatch(data.code, data.receiptNo, param)
                Toast.makeText(requireContext(), "저장되었습니다.", Toast.LENGTH_SHORT).show()
                // Save always reports false, because a saved record still exists.
                listener?.onAdjustData(false)
                dismiss()
            } catch (e: HttpException) {
                val errorMessage = Utils.extractErrorMessage(e)
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            } catch (e: IOException) {
                Toast.makeText(context, "서버에 접속을 할수 없습니다.", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Same error handling as save: an HTTP error shows its extracted message, a connection error
     * shows the fixed text, and the dialog stays open.
     */
    private fun cancel(context: Context) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                apiService.cancelEquipmentHistoryPatch(data.code, data.receiptNo)
                Toast.makeText(requireContext(), "저장되었습니다.", Toast.LENGTH_SHORT).show()
                // The state checked is the one before the cancel; only cancelling in "R" removes
                // the record, so only that case reports true.
                if (data.procs == "R")
                    listener?.onAdjustData(true)
                else
                    listener?.onAdjustData(false)
                dismiss()
            } catch (e: HttpException) {
                val errorMessage = Utils.extractErrorMessage(e)
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            } catch (e: IOException) {
                Toast.makeText(context, "서버에 접속을 할수 없습니다.", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Registered in a field initializer so it exists before the fragment starts, which
     * registerForActivityResult requires. A result other than RESULT_OK, or one with no data,
     * changes nothing.
     */
    private val pickImage = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d("retrofit", "${result}")
        if (result.resultCode == Activity.RESULT_OK) {
            // Multiple picks arrive in clipData and a single pick in data.data; clipData is
            // checked first, and its items are copied in order.
            result.data?.let { data ->
                if (data.clipData != null) {
                    // 다중 이미지 선택 처리
                    val count = data.clipData!!.itemCount
                    val selectedUris = mutableListOf<Uri>()
                    for (i in 0 until count) {
                        val uri = data.clipData!!.getItemAt(i).uri
                        selectedUris.add(uri)

                    }
                    handleSelectedImages(selectedUris)
                } else if (data.data != null) {
                    // 단일 이미지 선택 처리
                    val uri = data.data!!
                    handleSelectedImages(listOf(uri))
                }
            }
        }
    }
    /**
     * Replaces the earlier selection instead of adding to it, so picking again drops images chosen
     * before.
     */
    private fun handleSelectedImages(selectedUris: List<Uri>) {
        adapter.data = selectedUris
    }
    private fun openGalleryForMultipleImages() {
        // ACTION_PICK on the external image store with EXTRA_ALLOW_MULTIPLE; whether several
        // images come back depends on the gallery app, and the result handler accepts either form.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        pickImage.launch(intent)
    }
    companion object {
        /**
         * Fixed name for this dialog, available to callers that tag or look it up in a fragment
         * manager.
         */
        const val TAG = "BreakDownHistoryDetailFragment"
    }
}
