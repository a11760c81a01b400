/*
 * On any change of the button's check state, reports this OtherPartnerData item to the view model
 * as toggled, ignoring the new checked value.
 */
package consent.partners;

import android.widget.CompoundButton;

public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final PartnersViewModel presenter;
	public final OtherPartnerData item;

	public ItemCheckListener(PartnersViewModel presenter, OtherPartnerData item) {
		this.presenter = presenter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		this.presenter.onItemToggled(this.item);
	}
}
