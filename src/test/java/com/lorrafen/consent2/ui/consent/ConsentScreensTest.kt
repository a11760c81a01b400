package com.lorrafen.consent2.ui.consent

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import org.robolectric.RobolectricTestRunner
import app.consent.ui.NavigationMode
import app.init.AppStart
import app.init.awaitMain
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.crossword.puzzles.R
import consent.privacysettings.PrivacySettingsFragment
import cyviza.CyviZaFragment
import app.browser.BrowserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import app.consent3.GdprConsentState
import consent.impl.ConsentManager2
import consent.impl.ConsentOutcomeHandler
import consent.impl.consentInfoFactory
import app.callbacks.AdPrefsFragment
import app.callbacks.PurposeItemData
import app.consent3.ConsentSettingsImpl
import app.selection.VendorListUtils
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import pg.LinkActionHandler
import pg.ConsentPage
import pg.ConsentRequestFragment
import region.Region
import server.StandInServer
import app.privatra.ConsentComponent
import consent.impl.ConsentManager
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The consent screens through the program's own entry: ConsentActivity in CONSENT mode (EU, no consent yet)
 * shows the terms page, its button grants easy consent and the ads consent page follows;
 * ConsentPlugin.Show* open the privacy screens and back closes them.
 * The consent core is made as AppInitializer makes it (ConsentManager, then ConsentComponent).
 */
@RunWith(RobolectricTestRunner::class)
class ConsentScreensTest {

    private fun top(activity: ConsentActivity) =
        activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    private fun start() {
        AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        ConsentManager.get(app)
        ConsentComponent.get(app)
    }

    @Test
    fun firstLaunchInTheEuAsksTermsThenAdsConsentAndStoresTheChoice() {
        start()
        val server = StandInServer.start()
        System.setProperty("service.url", server.url())
        try {
            server.serve("/api/v3/region", """{"region":${Region.EU.dbValue},"vendorListVersion":0,"minSpecVersion":3}""")
            val manager = ConsentManager.get(RuntimeEnvironment.getApplication()).component.controller
            ConsentManager2.detectRegion(manager).blockingAwait()
            // In the EU the e-privacy (analytics) consent is asked for too.
            val privacy = ConsentComponent.get(RuntimeEnvironment.getApplication()).repository.privacyConsent
            awaitMain { privacy.isRequired() }
            // A fresh install: other tests in the shared sandbox may have answered already.
            manager.gdprStatus.setState(enumcodec.ConsentState.UNKNOWN)
            privacy.saveAnswer(emptyMap())
            manager.gdprState.setState(GdprConsentState.UNKNOWN)
            manager.settings.initialCheckPassed.set(false)
            ConsentOutcomeHandler(manager, 0)()

            val consentController = Robolectric.buildActivity(ConsentActivity::class.java).setup()
            val consent = consentController.get()
            awaitMain { (top(consent) as? ConsentRequestFragment)?.viewModel?.pageData?.value is ConsentPage.TermsPage }
            (top(consent) as ConsentRequestFragment).binding.positiveAction.performClick()
            // The ads page, shown (resumed) for the user's taps.
            awaitMain { (top(consent) as? ConsentRequestFragment)?.viewModel?.run { pageData.value is ConsentPage.AdsConsentPage && pendingNavigation } == true }
            // Options opens the ad preferences; its legitimate-interest link, the legitimate-interest view.
            (top(consent) as ConsentRequestFragment).binding.secondaryAction.performClick()
            awaitMain { (top(consent) as? AdPrefsFragment)?.viewModel?.items?.value != null }
            assertEquals(11, (top(consent) as AdPrefsFragment).viewModel.items.value!!.filterIsInstance<PurposeItemData>().size)
            consent.onBackPressedDispatcher.onBackPressed()
            awaitMain { (top(consent) as? ConsentRequestFragment)?.viewModel?.pendingNavigation == true }
            val ads = top(consent) as ConsentRequestFragment
            LinkActionHandler(ads, ConsentPage.AdsConsentPage())(LinkAction.ScreenAction.open_leg_int.action)
            awaitMain { (top(consent) as? AdPrefsFragment)?.viewModel?.items?.value != null }
            val legInt = (top(consent) as AdPrefsFragment).viewModel.items.value!!.filterIsInstance<PurposeItemData>()
            assertEquals(VendorListUtils.legIntPurposeIds.toList(), legInt.map { it.purposeData.id })
            consent.onBackPressedDispatcher.onBackPressed()
            awaitMain { (top(consent) as? ConsentRequestFragment)?.viewModel?.pendingNavigation == true }
            (top(consent) as ConsentRequestFragment).binding.positiveAction.performClick()
            awaitMain { consent.isFinishing }
            consentController.pause().stop().destroy()
            assertEquals(GdprConsentState.ACCEPTED, manager.gdprState.getState())
            // Accepting stores every network's consent that the router reads, the TCF keys and the AGAP string.
            awaitMain { manager.gdprState.getVendorListStateInfo() != null }
            val state = consentInfoFactory(manager)(Unit)
            assertTrue(listOf("applovin", "ironsource", "admob", "inmobi").all { state.isVendorAllowed(it) })
            val stored = (manager.gdprState.settings as ConsentSettingsImpl).store.preferences
            assertEquals("11111111111", stored.getString("IABTCF_PurposeConsents", null))
            awaitMain { stored.getString("IABTCF_AddtlConsent", "")!!.startsWith("2~89.") }
            assertEquals(eprivacy.EPrivacyState.ACCEPTED, privacy.currentState())
        } finally {
            System.setProperty("service.url", AppStart.noServer)
            server.close()
        }
    }

    @Test
    fun privacyScreensFromThePlugin() {
        start()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

        ConsentPlugin.ShowPrivacyPolicy()
        val policyIntent = shadowOf(host).nextStartedActivity
        assertEquals(NavigationMode.PRIVACY_POLICY, policyIntent.getSerializableExtra("mode"))
        val policyController = Robolectric.buildActivity(ConsentActivity::class.java, policyIntent).setup()
        val policy = policyController.get()
        awaitMain { top(policy) is BrowserFragment }
        policy.onBackPressedDispatcher.onBackPressed()
        awaitMain { policy.isFinishing }
        policyController.pause().stop().destroy()

        ConsentPlugin.ShowPrivacySettings()
        val settingsIntent = shadowOf(host).nextStartedActivity
        val settingsController = Robolectric.buildActivity(ConsentActivity::class.java, settingsIntent).setup()
        val settings = settingsController.get()
        awaitMain { top(settings) is PrivacySettingsFragment }
        settings.onBackPressedDispatcher.onBackPressed()
        awaitMain { settings.isFinishing }
        settingsController.pause().stop().destroy()
    }
}
