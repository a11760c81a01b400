/*
 * Opens an analytics partner's privacy policy URL through PartnersViewModel.openUrl when its view
 * is clicked, titled with a string resource read from the clicked view's context.
 */
package consent.partners

import android.view.View
import com.lorrafen.crossword.puzzles.R
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

internal class AnalyticsPolicyClickListener(
    private val viewModel: PartnersViewModel,
    private val analyticsData: AnalyticsData
) : View.OnClickListener {
    override fun onClick(v: View) {
        viewModel.openUrl(
            title = v.context.getString(R.string.lorrafen_ads2sdk_vendors_privacy_policy),
            url = analyticsData.privacyPolicyUrl,
        )
    }
}
