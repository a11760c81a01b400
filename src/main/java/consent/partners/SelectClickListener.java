/*
 * On a click, asks the view model to toggle the expanded state of this AnalyticsPartnerData
 * selection; the clicked view is not used.
 */
package consent.partners;

import android.view.View;

public final class SelectClickListener implements View.OnClickListener {
	public final PartnersViewModel presenter;
	public final AnalyticsPartnerData selection;

	public SelectClickListener(PartnersViewModel presenter, AnalyticsPartnerData selection) {
		this.presenter = presenter;
		this.selection = selection;
	}

	@Override
	public void onClick(View view) {
		this.presenter.toggleExpanded(this.selection);
	}
}
