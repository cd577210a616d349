/*
 * Shows a list of image Uris as thumbnails in a RecyclerView, loading each one with Glide. The
 * adapter keeps one mutable list: addData appends to it, the data setter refills it in place, and
 * each row's remove button deletes its own entry and updates the affected rows. Tapping an image
 * reports that row's current position through the optional onItemClick callback.
 */
package kr.co.tc.tctech.app.common.ui

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kr.co.tc.tctech.app.databinding.ItemThumbnailBinding

class ThumbnailForRegistAdapter (private val context: Context, private val onItemClick: ((index:Int) -> Unit)? = null) : RecyclerView.Adapter<ThumbnailForRegistAdapter.Holder>() {
    /**
     * Public and nullable, but it starts as an empty list; getItemCount treats null as zero rows.
     */
    var thumbnails:MutableList<Uri>? = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.setItem(thumbnails?.get(position)!!)
    }

    override fun getItemCount(): Int {
        return thumbnails?.size ?: 0
    }

    // 이미지 추가
    fun addData(newItems : List<Uri>) {
        // Appends to the end and then rebinds every row.
        thumbnails?.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy. Callers that change it must notify the adapter.
     * Setting clears and refills the same list instead of replacing it, so a reference read from
     * data stays current.
     */
    var data: List<Uri>
        get() = thumbnails!!
        set(newItems) {
            thumbnails?.clear()
            thumbnails?.addAll(newItems)
            notifyDataSetChanged()
        }

    /**
     * Inner, so rows can reach the adapter's context, list and click callback.
     */
    inner class Holder(val  binding: ItemThumbnailBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.buttonRemove.visibility = View.VISIBLE
            binding.imageView.setOnClickListener {
                // The position is read at click time, because earlier removals shift rows. It is
                // NO_POSITION while a layout update is pending.
                val position = adapterPosition
                if(position != RecyclerView.NO_POSITION ) {
                    onItemClick?.invoke(position)
                }
            }
            binding.buttonRemove.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                thumbnails?.removeAt(position)
                // With 5 items, removing position 1 leaves 4, so rows 1 through 3 are rebound with
                // fresh positions. Removing position 4 leaves 4, which is not greater than 4, so
                // no range update is sent.
                notifyItemRemoved(position)
                val remaining = thumbnails?.size ?: 0
                if(remaining > position)
                    notifyItemRangeChanged(position, remaining-position)
            }

        }
        fun setItem(uri: Uri) {
            // Glide.with(context) ties the image load to that context's lifecycle.
            Glide.with(context).load(uri).into(binding.imageView)
        }
    }
}
