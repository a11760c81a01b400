package consent.partners

import android.widget.CompoundButton
import app.consent2.ConsentPresenter
import app.selection.ConsentPurposes
import com.lorrafen.analytics.event.Event

internal class PartnersToggleListener(
    private val presenter: PartnersViewModel,
    private val item: PartnerHeaderData
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Master toggle for all partners: flips the header state and pushes it into every partner
     * kind.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // Read before any cache writes; later enablement needs every required purpose consented.
        val allConsented = presenter.allConsented(ConsentPurposes.required)

        // A null state counts as off, so the first toggle always turns partners on.
        val isSelected = when (item.isSelected) {
            true -> false
            false, null -> true
        }
        val oldState = item.isSelected

        // Log consent action
        val logger = presenter.logger
        val eb2 = Event.Builder("gdpr_ads_partners_action")
        logger.consentInfoProvider2.track(eb2)

        val action = if (isSelected) "accept" else "reject"
        eb2.param(action, "action")
        // The logged state is the header value before this toggle.
        val consent = ConsentPresenter.describeConsent(oldState)
        eb2.param(consent, "state")
        eb2.build().dispatchTo(logger.scheduler)

        with(presenter.adPrefsCache) {
            // Turning on restores a vendor only if it is a listed partner with at least one
            // consented purpose; other vendors are set off.
            if (isSelected) {
                vendors().forEach {
                    var isConnected = false
                    if (partnerIds().contains(it.id)) {
                        val mIds = it.purposes.map { purpose -> purpose.id }
                        isConnected = presenter.anyConsented(mIds)
                    }
                    updateVendor(it, isConnected)
                }
            } else {
                // Turning off clears each partner bit directly and flags the cache as modified.
                partnerIds().forEach { id ->
                    partnerConsent().setBitValue(id, isSelected)
                }
                dirty = true
            }

            // Ads partners stay enabled only while all required purposes are consented.
            adsPartners().forEach {
                updateAdsPartner(it, isEnabled = isSelected && allConsented)
            }

            agapPartners().forEach {
                val partnerEnabled = presenter.isPartnerEnabled(
                    partnerId = it.partnerId,
                    primaryPurposesConsented = allConsented
                )
                updateAgapPartner(it, isEnabled = isSelected && partnerEnabled)
            }

            analyticsData().forEach {
                updateAnalyticsData(it, isEnabled = isSelected && presenter.allConsented(it.purposes))
            }

            // Main analytics entries are only switched on here; turning off leaves them as they
            // were.
            if (isSelected) {
                mainAnalyticsData().forEach {
                    updateMainAnalyticsData(it, isEnabled = true)
                }
            }

            // Rows are resynced last so they reflect the cache writes above.
            presenter.itemList.forEach {
                when (it) {
                    is PartnerHeaderData -> it.isSelected = isSelected
                    is IabPartnerData -> it.isSelected = partnerConsent()[it.vendorData.id]
                    is OtherPartnerData -> it.isSelected = isSelected && allConsented
                    is AgapPartnerData -> {
                        val partnerEnabled = presenter.isPartnerEnabled(it.agapPartner.partnerId, allConsented)
                        it.isSelected = isSelected && partnerEnabled
                    }
                    is AnalyticsPartnerData -> {
                        // Entries missing from the cache read as false.
                        it.isSelected = analyticsConsent()[it.analyticsData] ?: false
                        it.legIntSelected = legIntConsent()[it.analyticsData] ?: false
                    }
                }
            }
            presenter.updateVisibleItems()
        }
    }
}
