package consent.partners

import android.view.View
import app.callbacks.AdPrefsHeaderData
import app.callbacks.PurposeGroupItemData
import app.callbacks.PurposeItemData
import app.callbacks.PurposesViewModel
import app.consent2.ConsentPresenter
import com.lorrafen.analytics.event.Event
import ui.adprefs.AdPrefsItem
import vendors.IabPurposes
import ui.fragment.BaseViewModel

/**
 * Proxies items onClick
 */
internal class GdprPreferencesClickListener(
    private val presenter: BaseViewModel<*>,
    private val item: AdPrefsItem,
    private val kind: Int
) : View.OnClickListener {

    /**
     * kind 0 opens the partner's policy URL; any other kind toggles every purpose from the header.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val partnerData = (item as OtherPartnerData).adsPartnerData
                val name = view.context.getString(2131951812)
                (presenter as PartnersViewModel)
                    .openUrl(name, partnerData.policyUrl)
            }
            else -> {
                val purposesPresenter = presenter as PurposesViewModel
                val headerData = item as AdPrefsHeaderData

                // A null header state counts as unselected, so the first click always accepts.
                val isSelected = when (headerData.isSelected) {
                    true -> false
                    false, null -> true
                }

                // Log consent action
                val state = headerData.isSelected
                val logger = purposesPresenter.consentPresenter
                val eb2 = Event.Builder("gdpr_ads_preferences_action")
                logger.consentInfoProvider.fill(eb2)

                val action = if (isSelected) "accept" else "reject"
                eb2.param(action, "action")
                // The logged state is the header value before this click, not the new one.
                val consent = ConsentPresenter.describeConsent(state)
                eb2.param(consent, "state")
                eb2.build().dispatchTo(logger.scheduler)

                with(purposesPresenter.adPrefsCache) {
                    // Sets every purpose bit first, then mirrors the value into the header, group
                    // rows, their nested purposes and single purpose rows so the list matches the
                    // bits.
                    IabPurposes.purposeIds.forEach { purposeConsents().setBitValue(it, isSelected) }
                    headerData.isSelected = isSelected

                    purposesPresenter.items.value.orEmpty()
                        .filterIsInstance<PurposeGroupItemData>()
                        .forEach { item ->
                            item.isSelected = isSelected
                            item.purposes
                                .forEach { it.selected = isSelected }
                        }
                    purposesPresenter.items.value.orEmpty()
                        .filterIsInstance<PurposeItemData>()
                        .forEach { it.selected = isSelected }

                    // Items are refreshed only after all flags are set, and the cache is saved
                    // last.
                    purposesPresenter.refresh()
                    dirty = true
                }
            }
        }
    }
}
