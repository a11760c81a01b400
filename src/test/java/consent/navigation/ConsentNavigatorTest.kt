package consent.navigation

import org.robolectric.RobolectricTestRunner
import app.browser.BrowserFragment
import app.init.AppStart
import com.lorrafen.analytics.event.Event
import consent.privacysettings.PrivacySettingsFragment
import eventparams.EventPropertyProvider
import navigation.NavigationCommand
import navigation.Navigator
import navigation.OpenMode
import navigation.PrivacySettingsMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import pg.ConsentPage

/**
 * The navigation rules the consent screens rest on: commands wait while no activity hosts them,
 * the last screen is never popped (back then signals the end of the flow), and resetToConsent
 * pops only the consent group.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentNavigatorTest {

    @Test
    fun backStackRules() {
        AppStart.components()
        val router = Navigator()
        val navigator = ConsentNavigator(router, ConsentAnalytics(object : EventPropertyProvider {
            override fun fill(builder: Event.Builder) {}
        }))
        val signals = navigator.signal.test()

        navigator.openPrivacySettings(PrivacySettingsMode.DEFAULT)
        navigator.openPage(ConsentPage.TermsPage.termsPage)
        navigator.openMode(OpenMode.DEFAULT)
        assertEquals(3, router.pendingCommands.size)
        assertEquals(PrivacySettingsMode.DEFAULT.code,
            (router.pendingCommands.first as NavigationCommand.OpenFragment).args!!.getInt("KEY_OPEN_MODE"))

        navigator.resetToConsent()
        assertEquals(PrivacySettingsFragment::class, navigator.backStack.peek()!!.first)
        assertTrue(router.pendingCommands.count { it == NavigationCommand.Back } == 2)
        signals.assertNoValues()

        assertFalse(navigator.goBack())
        signals.assertValueCount(1)

        navigator.backStack.clear()
        navigator.openBrowser("Terms", "https://example.org")
        navigator.resetToConsent()
        assertEquals(BrowserFragment::class, navigator.backStack.peek()!!.first)
    }
}
