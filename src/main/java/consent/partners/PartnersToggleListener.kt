/*
 * Handles the all-partners toggle. It flips the header's selection, logs an accept or reject event
 * with the prior state and writes matching consents into adPrefsCache for IAB, other, agap and
 * analytics partners. It then copies the stored results back onto the partner and header rows in
 * presenter.itemList and refreshes the visible items. The new value inverts item.isSelected;
 * isChecked is not read.
 */
package consent.partners

import android.widget.CompoundButton
import app.consent2.ConsentPresenter
import com.lorrafen.analytics.event.Event
import vendors.IabPurposes

internal class PartnersToggleListener(
    private val presenter: PartnersViewModel,
    private val item: PartnerHeaderData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        val allConsented = with(presenter) { IabPurposes.purposeIds.allConsented() }

        // A null state counts as unselected, so null or false gives true, and true gives false.
        val isSelected = when (item.isSelected) {
            true -> false
            false, null -> true
        }
        // Read before the row loop rewrites the PartnerHeaderData rows.
        val oldState = item.isSelected

        // Log consent action
        val logger = presenter.logger
        val eb2 = Event.Builder("gdpr_ads_partners_action")
        logger.consentInfoProvider.fill(eb2)

        val action = if (isSelected) "accept" else "reject"
        eb2.param(action, "action")
        val consent = ConsentPresenter.describeConsent(oldState)
        eb2.param(consent, "state")
        eb2.build().dispatchTo(logger.scheduler)

        with(presenter.adPrefsCache) {
            // On accept, an IAB vendor is consented only if its id is in consentVendorIds and at
            // least one of its purposes is consented.
            if (isSelected) {
                iabVendors().forEach {
                    var isConnected = false
                    if (consentVendorIds().contains(it.id)) {
                        val mIds = it.purposes.map { purpose -> purpose.id }
                        isConnected = with(presenter) { mIds.anyConsented() }
                    }
                    setVendorConsent(it, isConnected)
                }
            } else {
                // On reject, only ids in consentVendorIds are cleared in the bitset; other bits
                // keep their stored values.
                consentVendorIds().forEach { id ->
                    vendorConsents().setBitValue(id, isSelected)
                }
                dirty = true
            }

            // Ads partners stay enabled only while all required purposes are consented.
            otherVendors().forEach {
                setOtherVendorConsent(it, isSelected && allConsented)
            }

            // Agap partners also need isPartnerEnabled to hold, checked with allConsented.
            agapPartners().forEach {
                val partnerEnabled = presenter.isPartnerEnabled(
                    partnerId = it.partnerId,
                    isUserHasSubscription = allConsented
                )
                setAgapPartnerConsent(it, isSelected && partnerEnabled)
            }

            analyticsPartners().forEach {
                setAnalyticsConsent(it, isSelected && with(presenter) { it.purposes.allConsented() })
            }

            // Secondary analytics consent is granted on accept but never cleared on reject.
            if (isSelected) {
                secondaryConsentAnalytics().forEach {
                    setAnalyticsSecondaryConsent(it, true)
                }
            }

            // Rows are read back from the cache, so IAB and analytics rows show stored values. A
            // missing analytics entry reads as false.
            presenter.itemList.forEach {
                when (it) {
                    is PartnerHeaderData -> it.isSelected = isSelected
                    is IabPartnerData -> it.isSelected = vendorConsents()[it.vendorData.id]
                    is OtherPartnerData -> it.isSelected = isSelected && allConsented
                    is AgapPartnerData -> {
                        val partnerEnabled = presenter.isPartnerEnabled(it.agapPartner.partnerId, allConsented)
                        it.isSelected = isSelected && partnerEnabled
                    }
                    is AnalyticsPartnerData -> {
                        it.isSelected = analyticsConsents()[it.analyticsData] ?: false
                        it.legIntSelected = analyticsSecondaryConsents()[it.analyticsData] ?: false
                    }
                }
            }
            presenter.updateVisibleItems()
        }
    }
}
