/*
 * Renders a fixed list of home menu entries, each with its icon tinted in the brand color and its
 * title. Tapping a row passes that entry's menu type to the supplied callback. The list is fixed
 * at construction and there is no method to replace it.
 */
package kr.co.tc.tctech.app.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kr.co.tc.tctech.app.R
import kr.co.tc.tctech.app.databinding.ItemHomeMenuBinding

class HomeMenuAdapter(
    private val items: List<HomeMenuItem>,
    private val onItemClick: (HomeMenuType) -> Unit
) : RecyclerView.Adapter<HomeMenuAdapter.MenuViewHolder>() {

    inner class MenuViewHolder(val binding: ItemHomeMenuBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val binding = ItemHomeMenuBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MenuViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val item = items[position]
        val context = holder.binding.root.context

        val tintColor = ContextCompat.getColor(context, R.color.brand_primary)

        holder.binding.iconMenu.setImageResource(item.iconResId)
        holder.binding.iconMenu.imageTintList = ColorStateList.valueOf(tintColor)
        holder.binding.textMenuTitle.text = item.title

        // The listener is reassigned on every bind, so a recycled row always reports the type of
        // the entry it currently shows.
        holder.binding.root.setOnClickListener {
            onItemClick(item.type)
        }
    }
}
