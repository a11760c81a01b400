/*
 * Routes a click by kind. Kind 0 opens the OtherPartnerData partner's policy URL through
 * PartnersViewModel, titled by a string resource. Any other kind passes the item to
 * PurposesViewModel.onSelectAllClicked. Wrong runtime types make the casts throw.
 */
package consent.partners

import android.view.View
import app.callbacks.AdPrefsHeaderData
import app.callbacks.PurposesViewModel
import ui.adprefs.AdPrefsItem
import ui.fragment.BaseViewModel

/**
 * Proxies items onClick
 */
internal class GdprPreferencesClickListener(
    private val presenter: BaseViewModel<*>,
    private val item: AdPrefsItem,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val partnerData = (item as OtherPartnerData).adsPartnerData
                val name = view.context.getString(2131951812)
                (presenter as PartnersViewModel)
                    .openUrl(name, partnerData.policyUrl)
            }
            else -> (presenter as PurposesViewModel).onSelectAllClicked(item as AdPrefsHeaderData)
        }
    }
}
