package ui.adprefs

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row whose [dropdownContent] shows while its item is expanded; the [chevron] points up then.
 */
abstract class BaseViewHolder<T : AdPrefsItem, ViewModelT>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract val chevron: ImageView
    abstract val dropdownContent: View

    open fun bind(data: T) {
        val expanded = (data as? ExpandableItem)?.isExpanded == true
        dropdownContent.visibility = if (expanded) View.VISIBLE else View.GONE
        chevron.rotation = if (expanded) 180f else 0f
    }
}
