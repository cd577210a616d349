package kr.co.tc.tctech.app.common.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.ImageIdx
import kr.co.tc.tctech.app.databinding.ItemFullscreenBinding

/** One page per server image, each loaded whole through downloadFile. */
class ThumbnailFullScreenAdapter(
    private val context: Context,
    private val apiService: ApiService,
    private val images: List<ImageIdx>
) : RecyclerView.Adapter<ThumbnailFullScreenAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemFullscreenBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val image = images[position]
        val idx = image.fileIdx ?: image.IDX ?: return
        ThumbnailAdapter.loadInto(apiService.downloadFile(idx), holder.binding.imageView)
    }

    override fun getItemCount(): Int = images.size

    class Holder(val binding: ItemFullscreenBinding) : RecyclerView.ViewHolder(binding.root)
}
