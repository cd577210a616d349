/*
 * Shows a set of images full screen in a dialog, one per page, starting at the given position.
 * onStart stretches the dialog window over the screen with a transparent background. onCreateView
 * gives the constructor's service and file list to a ThumbnailFullScreenAdapter on the pager, then
 * jumps to the position. The close button dismisses the dialog.
 */
package kr.co.tc.tctech.app.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.databinding.FragmentThumbnailFullScreenBinding

class ThumbnailFullScreenFragment(
    private val position: Int,
    val apiService: ApiService,
    var files: List<ImageIdx>,
) : DialogFragment() {
    private lateinit var binding: FragmentThumbnailFullScreenBinding
    private lateinit var adapter: ThumbnailFullScreenAdapter

    /**
     * The constructor the system calls when it recreates this dialog. What was passed in is not
     * kept, so the recreated dialog closes at once and its service is never called.
     */
    constructor() : this(0, RetrofitClient.serviceForRecreatedScreen(), emptyList())

    companion object {
        const val TAG = "ThumbnailFullScreenFragment"
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog's window exists by then; without it the
        // dialog keeps the theme's default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) dismiss()
        binding = FragmentThumbnailFullScreenBinding.inflate(layoutInflater)


        adapter = ThumbnailFullScreenAdapter(requireContext(), apiService, files)
        binding.viewPager.adapter = adapter

        // Passing false jumps straight to the tapped image, with no scroll animation through the
        // pages before it.
        binding.viewPager.setCurrentItem(position, false)
        binding.imageButton.setOnClickListener {
            dismiss()
        }

        return  binding.root
    }
}
