/*
 * Keeps its own stack of opened consent screens alongside the router, so back and reset decisions
 * need no query to the router. Each open method builds an OpenFragment command, pushes its screen
 * and then calls navigate. navigate forwards the command and sends an impression event for
 * whichever screen is now on top. When nothing is left to pop, or a reset finds only consent
 * screens, signal emits so that a subscriber can end the flow.
 */
package consent.navigation

import app.callbacks.AdPrefsFragment
import analytics2.Analytics
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.browser.BrowserFragment
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent3.ConsentFragment
import app.consent.ui2.ConsentFragment as ConsentOptionsFragment
import cyviza.CyviZaFragment
import io.reactivex.subjects.PublishSubject
import java.util.ArrayDeque
import kotlin.reflect.KClass
import consentlog.ConsentLogs
import navigation.NavigationCommand
import navigation.Navigator
import navigation.OpenMode
import navigation.PrivacySettingsMode
import pg.ConsentPage
import consent.privacysettings.PrivacySettingsFragment

class ConsentNavigator(
    private val router: Navigator,
    private val analytics: ConsentAnalytics,
) : ModeHandler {

    /**
     * The top (the push, peek and pop end) is the most recently opened screen; every push here
     * stores null as the second element.
     */
    val backStack = ArrayDeque<Pair<KClass<out Fragment>, Any?>>()
    /**
     * Emits when goBack has at most one entry to work with, or when resetToConsent clears the
     * stack.
     */
    val signal = PublishSubject.create<Unit>()

    /**
     * Unknown classes are logged and give null, which resetToConsent counts as outside CONSENT.
     */
    private fun KClass<out Fragment>.groupOf(): ConsentGroup? {
        val group = when (this) {
            CyviZaFragment::class,
            ConsentFragment::class,
            ConsentOptionsFragment::class,
            AdPrefsFragment::class,
            PartnersFragment::class,
            -> ConsentGroup.CONSENT
            PrivacySettingsFragment::class -> ConsentGroup.PRIVACY_SETTINGS
            BrowserFragment::class -> ConsentGroup.BROWSER
            else -> {
                ConsentLogs.w { "[ConsentNavigator] consent group is not defined for class=$this" }
                null
            }
        }
        return group
    }

    private fun navigate(command: NavigationCommand) {
        router.navigate(command)

        // The stack is read after the caller has changed it, so the impression goes to the screen
        // now on top, including one revealed by a Back.
        backStack.peek()?.first?.also { screen ->
            when (screen) {
                ConsentFragment::class -> trackImpression("gdpr_terms_impression")
                ConsentOptionsFragment::class -> trackImpression("gdpr_terms_options_impression")
                CyviZaFragment::class -> trackImpression("gdpr_ads_impression")
                PrivacySettingsFragment::class,
                BrowserFragment::class,
                -> Unit // ignore
                AdPrefsFragment::class -> trackImpression("gdpr_ads_preferences_impression")
                PartnersFragment::class -> trackImpression("gdpr_ads_partners_impression")
                else -> ConsentLogs.w { "[ConsentNavigator] fragment impression wasn't handled, class=$screen" }
            }
        }
    }

    private fun trackImpression(eventName: String) {
        // The tracker adds its properties to the builder before the Analytics singleton sends the
        // event.
        val builder = Event.Builder(eventName)
        analytics.tracker.fill(builder)
        Analytics.send(builder.build())
    }

    override fun openMode(mode: OpenMode) {
        AdPrefsFragment::class.let { screen ->
            val bundle = Bundle()
            bundle.putInt("KEY_OPEN_MODE", mode.code)
            NavigationCommand.OpenFragment(
                screen = screen,
                args = bundle,
            )
        }.also { command ->
            backStack.push(Pair(command.screen, null))
            navigate(command)
        }
    }

    fun goBack(): Boolean {
        // The last entry is never popped: with one or zero screens the stack stays as it is and
        // signal fires instead.
        return if (backStack.size > 1) {
            backStack.pop()
            navigate(NavigationCommand.Back)
            true
        } else {
            signal.onNext(Unit)
            false
        }
    }

    fun resetToConsent() {
        val consent = ConsentGroup.CONSENT
        // Example: a stack of [Partners, AdPrefs, PrivacySettings], top first, pops Partners and
        // AdPrefs and stops at PrivacySettings. A stack holding only consent screens is cleared
        // with no router call.
        if (backStack.any { it.first.groupOf() != consent }) {
            // When goBack returns false because one entry is left, the loop ends, and goBack has
            // already emitted signal.
            while (backStack.isNotEmpty() && backStack.peek()?.first?.groupOf() == consent && goBack()) {
                /* skip */
            }
        } else {
            backStack.clear()
            signal.onNext(Unit)
        }
    }

    fun openBrowser(
        title: String,
        url: String,
    ) {
        BrowserFragment::class.let { screen ->
            val bundle = Bundle()
            bundle.putString("KEY_URL", url)
            bundle.putString("KEY_TITLE", title)
            NavigationCommand.OpenFragment(
                screen = screen,
                args = bundle,
            )
        }.also { command ->
            backStack.push(Pair(command.screen, null))
            navigate(command)
        }
    }

    fun openPage(page: ConsentPage) {
        // Each page type maps to one fragment, opened without arguments.
        when (page) {
            is ConsentPage.AdsConsentPage -> {
                CyviZaFragment::class
            }
            is ConsentPage.TermsOptionsPage -> {
                ConsentOptionsFragment::class
            }
            is ConsentPage.TermsPage -> {
                ConsentFragment::class
            }
        }.let { screen ->
            NavigationCommand.OpenFragment(screen = screen, args = null)
        }.also { command ->
            backStack.push(Pair(command.screen, null))
            navigate(command)
        }
    }

    fun openPrivacySettings(mode: PrivacySettingsMode) {
        PrivacySettingsFragment::class.let { screen ->
            val bundle = Bundle()
            bundle.putInt("KEY_OPEN_MODE", mode.code)
            NavigationCommand.OpenFragment(
                screen = screen,
                args = bundle,
            )
        }.also { command ->
            backStack.push(Pair(command.screen, null))
            navigate(command)
        }
    }

    fun openPartners() {
        // Pushes before navigating, like the other open methods, so the partners impression is
        // tracked.
        NavigationCommand.OpenFragment(screen = PartnersFragment::class, args = null).also { command ->
            backStack.push(Pair(command.screen, null))
            navigate(command)
        }
    }
}
