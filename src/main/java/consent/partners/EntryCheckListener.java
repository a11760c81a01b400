/*
 * On any change of the button's check state, reports this IabPartnerData entry to the view model
 * as toggled; the new checked value is not passed on.
 */
package consent.partners;

import android.widget.CompoundButton;

public final class EntryCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final PartnersViewModel presenter;
	public final IabPartnerData entry;

	public EntryCheckListener(PartnersViewModel presenter, IabPartnerData entry) {
		this.presenter = presenter;
		this.entry = entry;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		this.presenter.onItemToggled(this.entry);
	}
}
