/*
 * Opens an IAB vendor's privacy policy URL through PartnersViewModel.openUrl on click, titled with
 * a string resource read from the clicked view's context.
 */
package consent.partners

import android.view.View
import com.lorrafen.crossword.puzzles.R
import app.selection.VendorListData

internal class VendorPolicyClickListener(
    private val viewModel: PartnersViewModel,
    private val vendor: VendorListData.Vendor
) : View.OnClickListener {
    override fun onClick(v: View) {
        viewModel.openUrl(
            title = v.context.getString(R.string.lorrafen_ads2sdk_vendors_privacy_policy),
            url = vendor.privacyPolicyUrl,
        )
    }
}
