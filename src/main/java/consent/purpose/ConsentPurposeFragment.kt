package consent.purpose

import androidx.fragment.app.Fragment
import app.navigation.NavigatorWrapper
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.navigation.ConsentNavigator
import ui.adprefs.AdPrefsCache

/**
 * Shows one purpose of the vendor list.
 */
class ConsentPurposeFragment(
    val adPrefsCache: AdPrefsCache,
    val purposeData: PurposeData,
    val navigator: NavigatorWrapper,
    val publisher: ConsentNavigator
) : Fragment()
