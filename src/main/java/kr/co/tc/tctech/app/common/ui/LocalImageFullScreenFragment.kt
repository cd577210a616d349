package kr.co.tc.tctech.app.common.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kr.co.tc.tctech.app.databinding.FragmentThumbnailFullScreenBinding
import kr.co.tc.tctech.app.databinding.ItemFullscreenBinding

/**
 * Full-screen pager over photos on this device (picked or taken, not yet uploaded), opened at
 * position: the local twin of ThumbnailFullScreenFragment.
 */
class LocalImageFullScreenFragment(
    private val position: Int,
    private val uris: List<Uri>,
) : DialogFragment() {
    private lateinit var binding: FragmentThumbnailFullScreenBinding

    /**
     * The constructor the system calls when it recreates this dialog. The photos passed in are not
     * kept, so the recreated dialog closes at once.
     */
    constructor() : this(0, emptyList())

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) dismiss()
        binding = FragmentThumbnailFullScreenBinding.inflate(inflater)
        binding.viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ItemFullscreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = ItemFullscreenBinding.bind(holder.itemView)
                Glide.with(this@LocalImageFullScreenFragment).load(uris[position]).into(item.imageView)
            }

            override fun getItemCount(): Int = uris.size
        }
        binding.viewPager.setCurrentItem(position, false)
        binding.imageButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
