package kr.co.tc.tctech.app.common.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.databinding.ItemThumbnailBinding
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows server images as thumbnails (read-only, no remove button). A tap reports the position.
 */
class ThumbnailAdapter(
    private val context: Context?,
    private val apiService: ApiService,
    private val productImageList: List<ImageIdx>,
    private val onImageClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ThumbnailAdapter.Holder>() {

    companion object {
        const val THUMBNAIL_WIDTH = 200

        /** Loads the image through the call into the view; a failed load leaves the view empty. */
        fun loadInto(call: Call<ResponseBody>, imageView: ImageView) {
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    response.body()?.use { body ->
                        BitmapFactory.decodeStream(body.byteStream())?.let { imageView.setImageBitmap(it) }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemThumbnailBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val image = productImageList[position]
        val idx = image.fileIdx ?: image.IDX ?: return
        loadInto(apiService.downloadImage(idx, THUMBNAIL_WIDTH), holder.binding.imageView)
    }

    override fun getItemCount(): Int = productImageList.size

    inner class Holder(val binding: ItemThumbnailBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.buttonRemove.visibility = View.GONE
            binding.imageView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onImageClick(position)
            }
        }
    }
}
