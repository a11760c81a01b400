/*
 * On any change of the button's check state, reports this AgapPartnerData option to the view model
 * as toggled; the button and the checked flag are ignored.
 */
package consent.partners;

import android.widget.CompoundButton;

public final class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final PartnersViewModel presenter;
	public final AgapPartnerData option;

	public OptionCheckListener(PartnersViewModel presenter, AgapPartnerData option) {
		this.presenter = presenter;
		this.option = option;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		this.presenter.onItemToggled(this.option);
	}
}
