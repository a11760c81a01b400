/*
 * Inverts one IAB vendor's legIntSelected, ignoring isChecked, and stores it in the cache's
 * secondary-consent bitset. It then marks the cache dirty, updates the row and refreshes the
 * visible list.
 */
package consent.partners

import android.widget.CompoundButton

internal class VendorToggleListener(
    private val presenter: PartnersViewModel,
    private val item: IabPartnerData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        val isSelected = !item.legIntSelected
        with(presenter.adPrefsCache) {
            vendorSecondaryConsents().setBitValue(item.vendorData.id, isSelected)
            dirty = true
        }

        item.legIntSelected = isSelected
        presenter.updateVisibleItems()
    }
}
