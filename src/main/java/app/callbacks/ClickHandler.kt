/*
 * Handles a view click in one of two ways, chosen by the integer kind given at construction, and
 * casts the untyped target to the type that way needs.
 */
package app.callbacks

import android.view.View
import app.navigation.NavigatorWrapper
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import navigation.NavigationCommand
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.ContentInfoIconAction
import ui.fragment.BaseViewModel

class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel: BaseViewModel
        when (kind) {
            0 -> {
                viewModel = target as PurposesViewModel
                if (viewModel.pendingNavigation) {
                    // The flag is cleared before navigating, so repeated clicks open the partners
                    // screen only once for each time the flag is set.
                    viewModel.pendingNavigation = false
                    (viewModel.navigator as NavigatorWrapper).consentNavigator
                        .navigate(NavigationCommand.OpenFragment(PartnersFragment::class, null))
                }
            }

            else -> {
                Ad.d(target as ContentInfoIconAction, view)
            }
        }
    }
}
