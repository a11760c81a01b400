/*
 * Handles the secondary-consent switch of one analytics partner row: it negates the row's stored
 * legIntSelected (isChecked is not read), writes the result to the view model's adPrefsCache,
 * recomputes the all-partners header and republishes the visible list.
 */
package consent.partners

import android.widget.CompoundButton

internal class PartnerCheckedChangeListener(
    private val viewModel: PartnersViewModel,
    private val item: AnalyticsPartnerData
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        viewModel.apply {
            val value = item.legIntSelected.not()
            adPrefsCache.setAnalyticsSecondaryConsent(item.analyticsData, value)
            item.legIntSelected = value
            (itemList.firstOrNull { item -> item is PartnerHeaderData } as PartnerHeaderData).apply {
                isSelected = computeAllConsent()
            }
            updateVisibleItems()
        }
    }
}
