/*
 * Turns the view model's list of ad-preference rows into RecyclerView rows, picking a holder by
 * view type: 0 description text, 1 select-all card, 2 label, 3 purpose, 4 purpose group, 5 special
 * purpose, 6 feature, 7 footer. onCreateViewHolder inflates the layout for a type, and for type 0
 * also fills in the text right away. onBindViewHolder casts items[position] to the data class that
 * matches the holder and sends every click, toggle and learn-more tap back to the one shared
 * viewModel. The expandable holders give their chevron and dropdown views to BaseViewHolder and
 * call super.bind after their own setup.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.adprefs.AdPrefsAdapter
import ui.adprefs.BaseViewHolder
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.crossword.puzzles.R
import android.text.method.LinkMovementMethod
import decoration.PartnersDecoration
import fh.TextArg
import gh.LinkedText
import ui.databinding.FeatureItemBinding
import ui.databinding.FooterBinding
import ui.databinding.LabelBinding
import ui.databinding.PurposeItemBinding
import ui.databinding.SelectAllBinding

/**
 * viewModel does two jobs: it supplies the resource strings for the description text and it
 * receives every user action; items comes from AdPrefsAdapter.
 */
class AdPrefsPurposesAdapter(val viewModel: PurposesViewModel) : AdPrefsAdapter() {

    /**
     * Every type inflates its own binding without attaching it to parent. An unknown type throws,
     * so a new kind of row needs a branch here and a branch in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The root of the description layout must be a TextView, or the cast on the next
                // line fails.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.eb_consent_ad_prefs_purposes_description, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                // Without LinkMovementMethod the link spans set below would show up but would not
                // react to taps.
                textView.movementMethod = LinkMovementMethod.getInstance()
                val action = LinkAction.ScreenAction.open_leg_int.action
                // There is only one token, so only "#1" in the template gets replaced; a "#2"
                // would stay as literal text.
                val tokens = arrayOf<TextArg>(TextArg.Link(2131951772, action))
                val resourceProvider = viewModel.resourceProvider
                var text = resourceProvider.getString(2131951807)
                // Placeholders "#1", "#2", ... are replaced by the texts of the matching tokens
                var index = 0
                for (token in tokens) {
                    // index goes up before it is used, so the first token matches "#1" and not
                    // "#0".
                    index++
                    text = text.replace("#$index", token.resolve(resourceProvider), false)
                }
                // Newlines become <br> first, because HTML parsing turns a plain newline into
                // whitespace.
                val spanned = HtmlCompat.fromHtml(text.replace("\n", "<br>", false), HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
                // The lambda given to LinkedText sends each tapped link to
                // viewModel.onLinkClicked.
                textView.text = LinkedText(spanned) { link -> viewModel.onLinkClicked(link) }
                DescriptionViewHolder(textView)
            }
            1 -> SelectAllViewHolder(SelectAllBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            3 -> PurposeViewHolder(PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            4 -> PurposeGroupViewHolder(PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            5 -> SpecialPurposeViewHolder(PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> LabelViewHolder(LabelBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            6 -> FeatureViewHolder(FeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            7 -> FooterViewHolder(FooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each cast assumes the item at position has the class that belongs to the holder's view type;
     * if they differ, a ClassCastException is thrown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> Unit // Already bound in creation
            // A function reference, so the header data goes straight to onSelectAllClicked.
            1 -> (holder as SelectAllViewHolder).bind(items[position] as AdPrefsHeaderData, clickListener = viewModel::onSelectAllClicked)
            // The trailing lambda is the descriptionListener; it forwards whatever
            // PurposeViewHolder passes to it without changes.
            3 -> (holder as PurposeViewHolder).bind(items[position] as PurposeItemData, clickListener = { data -> viewModel.onPurposeClicked(data) }, switchListener = { checked, data -> viewModel.onPurposeToggled(checked, data) }
            ) { data, text, title -> viewModel.onDescriptionClicked(data, text, title) }
            // Only the group holder gets viewModel itself, because it builds a nested
            // PurposeListAdapter from it.
            4 -> (holder as PurposeGroupViewHolder).bind(items[position] as PurposeGroupItemData, viewModel, clickListener = { data -> viewModel.onPurposeGroupClicked(data) }, switchListener = { checked, data -> viewModel.onPurposeGroupToggled(checked, data) }
            )

            5 -> (holder as SpecialPurposeViewHolder).bind(items[position] as SpecialPurposeItemData, clickListener = { data -> viewModel.onSpecialPurposeClicked(data) }
            ) { data, text, title -> viewModel.onDescriptionClicked(data, text, title) }

            2 -> (holder as LabelViewHolder).bind(items[position] as AdPrefsLabelData)
            6 -> (holder as FeatureViewHolder).bind(items[position] as FeatureItemData, clickListener = { data -> viewModel.onFeatureClicked(data) }
            ) { text, title -> viewModel.onFeatureDescriptionClicked(text, title) }

            // The footer has no item data; binding it only sets up the partners click.
            7 -> (holder as FooterViewHolder).bind { viewModel.onPartnersClicked() }
        }
    }

    /**
     * Has no bind method: its TextView was filled in when it was created, which is why type 0 does
     * nothing on bind.
     */
    class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SelectAllViewHolder(val binding: SelectAllBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: AdPrefsHeaderData, clickListener: (data: AdPrefsHeaderData) -> Unit) = with(binding) {
            // A null isSelected counts as not selected, so the second string is shown.
            consentToAllText.setText(if (data.isSelected == true) 2131951823 else 2131951821)
            card.setOnClickListener { clickListener(data) }
        }
    }

    class LabelViewHolder(val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: AdPrefsLabelData) = with(binding) {
            label.setText(data.labelResId)
        }
    }

    /**
     * Purpose, purpose-group and special-purpose rows share PurposeItemBinding, so each bind must
     * set again the parts the other kinds change.
     */
    class PurposeViewHolder(val binding: PurposeItemBinding) : BaseViewHolder<PurposeItemData, PurposesViewModel>(binding.root) {
        override val chevron: ImageView
            get() = binding.chevron
        override val dropdownContent: View
            get() = binding.dropdownContent

        fun bind(data: PurposeItemData, clickListener: (data: PurposeItemData) -> Unit, switchListener: (isChecked: Boolean, data: PurposeItemData) -> Unit, descriptionListener: (data: PurposeItemData, title: String, description: String) -> Unit
        ) = with(binding) {
            title.text = data.purposeData.title.trim()
            description.text = data.purposeData.description

            descriptionLearnMore.setOnClickListener { descriptionListener(data, data.purposeData.title, data.purposeData.description) }

            // The nested list belongs only to group rows and is hidden in case a group used this
            // recycled view before.
            purposesList.visibility = View.GONE

            with(toggle) {
                visibility = View.VISIBLE
                // The old listener is removed before isChecked is set, so restoring state on a
                // recycled view does not send switchListener a change for the new data; it is
                // attached again afterwards for real taps.
                setOnCheckedChangeListener(null)
                isChecked = data.selected
                setOnCheckedChangeListener { _, isChecked -> switchListener(isChecked, data) }
            }

            // The click listener closes over the current data, so it is set again on every bind.
            itemView.setOnClickListener { clickListener(data) }
            checkNotNull(itemView) { "SinglePurpose" }

            super.bind(data)
        }
    }

    class PurposeGroupViewHolder(val binding: PurposeItemBinding) :
        BaseViewHolder<PurposeGroupItemData, PurposesViewModel>(binding.root) {
        override val chevron: ImageView
            get() = binding.chevron
        override val dropdownContent: View
            get() = binding.dropdownContent

        fun bind(data: PurposeGroupItemData, viewModel: PurposesViewModel, clickListener: (data: PurposeGroupItemData) -> Unit, switchListener: (isChecked: Boolean, data: PurposeGroupItemData) -> Unit
        ) = with(binding) {
            // The group title is trimmed, the same as a single purpose title.
            title.text = data.title.trim()
            description.text = data.description

            with(toggle) {
                visibility = View.VISIBLE
                setOnCheckedChangeListener(null)
                // A group with unknown (null) selection is shown unchecked.
                isChecked = data.isSelected ?: false
                setOnCheckedChangeListener { _, isChecked -> switchListener(isChecked, data) }
            }

            // Only an expanded group shows its description, hides the learn-more link and shows
            // its nested purposes list.
            if (data.isExpanded) {
                description.visibility = View.VISIBLE
                descriptionLearnMore.visibility = View.GONE

                purposesList.visibility = View.VISIBLE
                // The layout manager, adapter and decoration are set up only the first time. Doing
                // it again on a later bind would stack another decoration, so later binds only
                // replace the list.
                if (purposesList.adapter == null) {
                    purposesList.layoutManager = LinearLayoutManager(purposesList.context, RecyclerView.VERTICAL, false)
                    purposesList.adapter = PurposeListAdapter(data.purposes, viewModel)
                    purposesList.addItemDecoration(
                        PartnersDecoration(
                            purposesList.context,
                            setOf(1, 3, 4, 5, 6)
                        )
                    )
                    (purposesList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                        false
                } else {
                    (purposesList.adapter as PurposeListAdapter).apply {
                        // The nested adapter takes the new group's list, because a recycled holder
                        // may have shown a different group before.
                        purposes = data.purposes
                        // The new list may be longer or shorter, so every row is rebound from scratch.
                        notifyDataSetChanged()
                    }
                }
            }

            itemView.setOnClickListener { clickListener(data) }
            checkNotNull(itemView) { "PurposeGroup" }
            super.bind(data)
        }
    }

    class SpecialPurposeViewHolder(val binding: PurposeItemBinding) :
        BaseViewHolder<SpecialPurposeItemData, PurposesViewModel>(binding.root) {
        override val chevron: ImageView
            get() = binding.chevron
        override val dropdownContent: View
            get() = binding.dropdownContent

        fun bind(data: SpecialPurposeItemData, clickListener: (data: SpecialPurposeItemData) -> Unit, descriptionListener: (data: SpecialPurposeItemData, title: String, description: String) -> Unit
        ) = with(binding) {
            title.text = data.title.trim()
            description.text = data.description
            descriptionLearnMore.setOnClickListener { descriptionListener(data, data.title, data.description) }

            // Special purposes have no toggle and no nested list, so both are hidden on the shared
            // layout.
            toggle.visibility = View.GONE
            purposesList.visibility = View.GONE

            itemView.setOnClickListener { clickListener(data) }
            checkNotNull(itemView) { "SpecialPurpose" }

            super.bind(data)
        }
    }

    /**
     * Uses its own FeatureItemBinding, so unlike the purpose rows there is no toggle or nested
     * list to reset.
     */
    class FeatureViewHolder(val binding: FeatureItemBinding) : BaseViewHolder<FeatureItemData, PurposesViewModel>(binding.root) {
        override val chevron: ImageView
            get() = binding.chevron
        override val dropdownContent: View
            get() = binding.dropdownContent

        fun bind(data: FeatureItemData, clickListener: (data: FeatureItemData) -> Unit, descriptionListener: (title: String, description: String) -> Unit
        ) = with(binding) {
            // Unlike the purpose rows, the feature title is shown without trimming.
            title.text = data.featureData.title
            description.text = data.featureData.description
            // This listener gets only the title and description, not the item.
            descriptionLearnMore.setOnClickListener { descriptionListener(data.featureData.title, data.featureData.description) }

            itemView.setOnClickListener { clickListener(data) }
            checkNotNull(itemView) { "Feature" }
            super.bind(data)
        }
    }

    class FooterViewHolder(val binding: FooterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(clickListener: () -> Unit) = with(binding) {
            // Every bind replaces the listener, so only the most recent callback is called.
            partners.setOnClickListener { clickListener() }
        }
    }
}
