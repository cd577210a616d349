/*
 * Shows one equipment record with a horizontal strip of thumbnails for its files; a photo label
 * appears only when there is at least one file. Tapping a thumbnail opens
 * ThumbnailFullScreenFragment at that index with the same service and file list, so the
 * full-screen pager and the strip show the same images in the same order. Back is handed to the
 * parent when the parent is an EquipmentManagerFragment.
 */
package kr.co.tc.tctech.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.Equipment
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.base.OnBackPressedListener
import kr.co.tc.tctech.app.common.ui.ThumbnailAdapter
import kr.co.tc.tctech.app.common.ui.ThumbnailFullScreenFragment
import kr.co.tc.tctech.app.databinding.FragmentEquipmentManagerDetailBinding

class EquipmentManagerDetailFragment(
    val apiService: ApiService,
    var data: Equipment,
    var files: MutableList<ImageIdx>,
): Fragment(), OnBackPressedListener {

    private lateinit var binding: FragmentEquipmentManagerDetailBinding

    /**
     * The constructor the system calls when it recreates this screen. The equipment passed in is
     * not kept, so the recreated screen shows an empty record (it has no files, so its service is
     * never called) until Back closes it.
     */
    constructor() : this(RetrofitClient.serviceForRecreatedScreen(), Equipment("", "", "", null, null, null, null, null, null, null, null, null, null), mutableListOf())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot false, because the fragment manager adds the
        // returned root to the container itself.
        binding = FragmentEquipmentManagerDetailBinding.inflate(inflater, container, false)

        // With 3 files the label is shown; with none it is GONE, so it takes no space.
        if(this.files.size > 0){
            binding.textPhoho.visibility = View.VISIBLE
        }else{
            binding.textPhoho.visibility = View.GONE
        }


        // this.files is read when a thumbnail is tapped, but the adapter takes the list here at
        // view creation. Reassigning files later changes what the dialog pages through but not
        // what the strip shows.
        val thumbnailAdapter = ThumbnailAdapter(
            requireContext(),
            apiService,
            productImageList = this.files
        , onImageClick =  {position ->
                val thumbnailFullScreenFragment =
                    ThumbnailFullScreenFragment(
                        position,
                        apiService,
                        files = this.files,
                    )
                thumbnailFullScreenFragment.show(
                    requireActivity().supportFragmentManager,
                    ThumbnailFullScreenFragment.TAG
                )
        }
        )

        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = thumbnailAdapter


        return binding.root
    }

    /**
     * as? gives null when there is no parent or the parent is another type, and Back then does
     * nothing here.
     */
    override fun onBackPressed() {
        (parentFragment as? EquipmentManagerFragment)?.onBackPressed()
    }

}
