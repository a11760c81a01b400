/*
 * On any change of the button's check state, reports this AnalyticsPartnerData selection to the
 * view model as toggled; the button and the checked flag are ignored.
 */
package consent.partners;

import android.widget.CompoundButton;

public final class SelectCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final PartnersViewModel presenter;
	public final AnalyticsPartnerData selection;

	public SelectCheckListener(PartnersViewModel presenter, AnalyticsPartnerData selection) {
		this.presenter = presenter;
		this.selection = selection;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		this.presenter.onItemToggled(this.selection);
	}
}
