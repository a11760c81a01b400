package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.databinding.PurposeItemBinding

/**
 * The purposes of an expanded purpose group, shown as purpose rows inside the group's row.
 */
class PurposeListAdapter(
    var purposes: List<PurposeItemData>,
    val viewModel: PurposesViewModel
) : RecyclerView.Adapter<AdPrefsPurposesAdapter.PurposeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdPrefsPurposesAdapter.PurposeViewHolder =
        AdPrefsPurposesAdapter.PurposeViewHolder(PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AdPrefsPurposesAdapter.PurposeViewHolder, position: Int) {
        holder.bind(
            purposes[position],
            clickListener = { data -> viewModel.onPurposeClicked(data) },
            switchListener = { checked, data -> viewModel.onPurposeToggled(checked, data) }
        ) { data, text, title -> viewModel.onDescriptionClicked(data, text, title) }
    }

    override fun getItemCount(): Int = purposes.size
}
