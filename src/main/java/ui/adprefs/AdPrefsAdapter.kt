package ui.adprefs

import androidx.recyclerview.widget.RecyclerView

/**
 * Shows a list of [AdPrefsItem] rows; each row's type is its view type.
 */
abstract class AdPrefsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<AdPrefsItem> = emptyList()

    fun submitList(list: List<AdPrefsItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type
}
