/*
 * On a click, asks the view model to toggle the expanded state of this OtherPartnerData item; the
 * clicked view is not used.
 */
package consent.partners;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
	public final PartnersViewModel presenter;
	public final OtherPartnerData item;

	public ItemClickListener(PartnersViewModel presenter, OtherPartnerData item) {
		this.presenter = presenter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		this.presenter.toggleExpanded(this.item);
	}
}
