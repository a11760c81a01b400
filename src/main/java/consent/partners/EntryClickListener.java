/*
 * On a click of the bound view, asks the view model to toggle the expanded state of this
 * IabPartnerData entry.
 */
package consent.partners;

import android.view.View;

public final class EntryClickListener implements View.OnClickListener {
	public final PartnersViewModel presenter;
	public final IabPartnerData entry;

	public EntryClickListener(PartnersViewModel presenter, IabPartnerData entry) {
		this.presenter = presenter;
		this.entry = entry;
	}

	@Override
	public void onClick(View view) {
		this.presenter.toggleExpanded(this.entry);
	}
}
