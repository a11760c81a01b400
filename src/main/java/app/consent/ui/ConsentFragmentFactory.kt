/*
 * Builds the consent screens' fragments with constructor arguments, which the default
 * FragmentFactory cannot do because it only calls no-argument constructors. instantiate matches
 * the requested class name against seven fragment classes. It passes each one dependencies drawn
 * from the ConsentManager, the context and the AdPrefsCache given at construction. Any other name
 * falls through to the default reflective instantiation.
 */
package app.consent.ui

import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.impl.ConsentManager
import app.analytics.stability.ForceKillEventHandler
import app.selection.VendorListCallbackFactory
import app.wrapper.DataWrapper
import app.browser.BrowserFragment
import app.callbacks.AdPrefsFragment
import consent3.ConsentFragment as PrivacyFragment
import consent.partners.PartnersViewModelFactory
import consent.privacysettings.PrivacySettingsFragment
import cyviza.CyviZaFragment
import app.consent.ui2.ConsentFragment
import app.navigation.NavigatorWrapper
import app.animation.FadeAnimator
import consumers.DispatchingFunction
import analytics2.Analytics
import app.billing.ConsentTaskDispatcher
import tracking.EventTracker
import ui.adprefs.AdPrefsCache
import app.consent2.ConsentPresenter

internal class ConsentFragmentFactory(
    val context: Context,
    val configured: ActivityManager,
    val consent: ConsentManager,
    val settings: EventTracker,
    val adPrefsCache: AdPrefsCache
) : FragmentFactory() {

    val ticker: Analytics = Analytics

    /**
     * Created once with the factory, so every PartnersFragment this factory instantiates receives
     * the same ConsentPresenter instance.
     */
    val partnersCache = ConsentPresenter(consent.component.consentEventInfo)

    /**
     * The match is on the fully qualified class name, which is the string FragmentManager supplies
     * when it adds or restores a fragment.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            // PrivacyFragment is an import alias for consent3.ConsentFragment, a different class
            // from app.consent.ui2.ConsentFragment matched below, so the two branches never
            // collide.
            PrivacyFragment::class.java.name -> PrivacyFragment(ForceKillEventHandler(this, 2))
            CyviZaFragment::class.java.name -> CyviZaFragment(ConsentTaskDispatcher(this, 7))
            ConsentFragment::class.java.name -> ConsentFragment(DispatchingFunction(1, this))
            // Each BrowserFragment gets its own new FadeAnimator rather than a shared one.
            BrowserFragment::class.java.name -> BrowserFragment(
                DataWrapper(consent.consentNavigator),
                consent.component.resources,
                FadeAnimator(context)
            )

            PrivacySettingsFragment::class.java.name -> PrivacySettingsFragment(com.renlarix.sdk.TaskFunction(this, 5), FadeAnimator(context))
            AdPrefsFragment::class.java.name -> AdPrefsFragment(VendorListCallbackFactory(this, 1))

            // The view model factory combines the navigator, the resources, the shared
            // partnersCache and the adPrefsCache that was passed into this factory.
            PartnersFragment::class.java.name -> PartnersFragment(
                PartnersViewModelFactory(
                    NavigatorWrapper(consent.consentNavigator),
                    consent.component.resources,
                    partnersCache,
                    adPrefsCache
                )
            )

            else -> super.instantiate(classLoader, className)
        }
    }
}
