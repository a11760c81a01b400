package partnerslist

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.crossword.puzzles.R
import consent.partners.AgapPartnerData
import consent.partners.AnalyticsPolicyClickListener
import consent.partners.GdprPreferencesClickListener
import consent.partners.PartnerCheckedChangeListener
import consent.partners.PartnersToggleListener
import consent.partners.VendorPolicyClickListener
import consent.partners.VendorToggleListener
import consent.partners.AnalyticsPartnerData
import consent.partners.AnalyticsPartnerHeaderData
import consent.partners.EntryCheckListener
import consent.partners.EntryClickListener
import consent.partners.IabPartnerData
import consent.partners.IabPartnerHeaderData
import consent.partners.ItemCheckListener
import consent.partners.ItemClickListener
import consent.partners.OptionCheckListener
import consent.partners.OtherPartnerData
import consent.partners.OtherPartnerHeaderData
import consent.partners.PartnerHeaderData
import consent.partners.PartnersViewModel
import consent.partners.SelectCheckListener
import consent.partners.SelectClickListener
import fh.FormattedText
import ui.adprefs.AdPrefsItem

/**
 * Rows of the partners screen; the view type is the row's type. A tap on a partner's name opens or
 * closes it, its switch toggles the partner; an open row shows its privacy policy link and, for a
 * partner that uses legitimate interest, that switch. The header's box consents to all partners.
 */
class PartnersAdapter(private val viewModel: PartnersViewModel) :
    ListAdapter<AdPrefsItem, PartnersAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = when (viewType) {
            1 -> R.layout.eb_consent_partners_header_item
            2, 4, 6 -> R.layout.eb_consent_partners_section_item
            8 -> R.layout.eb_consent_partners_gap_item
            else -> R.layout.eb_consent_partners_item
        }
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        when (val item = getItem(position)) {
            is PartnerHeaderData -> (view.findViewById<CheckBox>(R.id.checkbox)).apply {
                setOnCheckedChangeListener(null)
                setText(item.checkboxTitleId)
                isChecked = item.isSelected == true
                setOnCheckedChangeListener(PartnersToggleListener(viewModel, item))
            }
            is IabPartnerHeaderData -> bindSection(view, item.titleId, item.description)
            is OtherPartnerHeaderData -> bindSection(view, item.titleId, item.description)
            is AnalyticsPartnerHeaderData -> bindSection(view, item.titleId, item.description)
            is IabPartnerData -> {
                bindPartner(
                    view, item.name, item.isSelected, item.mainSelectable, item.mainEnabled,
                    EntryCheckListener(viewModel, item), EntryClickListener(viewModel, item)
                )
                bindDetails(
                    view, item.isExpanded, VendorPolicyClickListener(viewModel, item.vendorData),
                    item.vendorData.legIntPurposes.isNotEmpty(), item.legIntSelected, VendorToggleListener(viewModel, item)
                )
            }
            is OtherPartnerData -> {
                bindPartner(
                    view, item.name, item.isSelected, true, item.mainSelectable,
                    ItemCheckListener(viewModel, item), ItemClickListener(viewModel, item)
                )
                bindDetails(view, item.isExpanded, GdprPreferencesClickListener(viewModel, item, 0), false, false, null)
            }
            is AnalyticsPartnerData -> {
                bindPartner(
                    view, item.name, item.isSelected, item.mainSelectable, item.mainEnabled,
                    SelectCheckListener(viewModel, item), SelectClickListener(viewModel, item)
                )
                bindDetails(
                    view, item.isExpanded, AnalyticsPolicyClickListener(viewModel, item.analyticsData),
                    item.analyticsData.legIntPurposes.isNotEmpty(), item.legIntSelected, PartnerCheckedChangeListener(viewModel, item)
                )
            }
            is AgapPartnerData -> {
                bindPartner(
                    view, item.name, item.isSelected, true, item.mainSelectable,
                    OptionCheckListener(viewModel, item), null
                )
                bindDetails(view, false, null, false, false, null)
            }
        }
    }

    private fun bindSection(view: View, titleId: Int, description: FormattedText) {
        view.findViewById<TextView>(R.id.title).setText(titleId)
        view.findViewById<TextView>(R.id.description).apply {
            text = description.asHtml(context, viewModel::openLink)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun bindPartner(
        view: View,
        name: String,
        selected: Boolean,
        selectable: Boolean,
        enabled: Boolean,
        checkListener: CompoundButton.OnCheckedChangeListener,
        clickListener: View.OnClickListener?,
    ) {
        view.findViewById<TextView>(R.id.name).apply {
            text = name
            setOnClickListener(clickListener)
        }
        view.findViewById<CompoundButton>(R.id.toggle).apply {
            setOnCheckedChangeListener(null)
            visibility = if (selectable) View.VISIBLE else View.INVISIBLE
            isEnabled = enabled
            isChecked = selected
            setOnCheckedChangeListener(checkListener)
        }
    }

    private fun bindDetails(
        view: View,
        expanded: Boolean,
        policyListener: View.OnClickListener?,
        hasLegInt: Boolean,
        legIntSelected: Boolean,
        legIntListener: CompoundButton.OnCheckedChangeListener?,
    ) {
        view.findViewById<View>(R.id.details).visibility = if (expanded) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.policy).setOnClickListener(policyListener)
        view.findViewById<View>(R.id.legInt).visibility = if (hasLegInt) View.VISIBLE else View.GONE
        view.findViewById<CompoundButton>(R.id.legIntToggle).apply {
            setOnCheckedChangeListener(null)
            isChecked = legIntSelected
            setOnCheckedChangeListener(legIntListener)
        }
    }

    private object Diff : DiffUtil.ItemCallback<AdPrefsItem>() {
        override fun areItemsTheSame(oldItem: AdPrefsItem, newItem: AdPrefsItem): Boolean =
            oldItem.type == newItem.type && oldItem.itemId == newItem.itemId

        // Rows change in place, so old and new lists hold the same objects: always rebind.
        override fun areContentsTheSame(oldItem: AdPrefsItem, newItem: AdPrefsItem): Boolean = false
    }
}
