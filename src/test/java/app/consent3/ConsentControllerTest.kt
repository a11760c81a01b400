package app.consent3

import app.init.AppStart
import app.init.awaitMain
import app.privatra.ConsentComponent
import consent.impl.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentControllerTest {

    /**
     * An ACCEPTED choice stored without its time, vendor list state and ads partners is completed
     * at start.
     */
    @Test
    fun acceptedStateWithoutTimestampAndVersionIsRepairedAtStart() {
        AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val component = ConsentComponent.get(app)
        val store = component.gdprManager
        store.setState(GdprConsentState.ACCEPTED)
        store.settings.lastModifiedTimestamp.delete()
        store.settings.vendorListStateInfoVersion.delete()
        store.settings.boolPartnerConsent.delete()

        // The controller checks the stored choice when made, as at the app's start.
        ConsentController(ConsentManager.get(app).component.controller, store, component.regionManager, component.vendorListProvider)

        awaitMain { store.settings.vendorListStateInfoVersion.isSet() && store.settings.lastModifiedTimestamp.isSet() }
        assertTrue(store.getStateInfo().vendorListStateInfo!!.version > 0)
        assertEquals(GdprConsentState.ACCEPTED, store.getState())
        // The ads partners of the accepted choice are stored too (ConsentMigrationFunction kind 4).
        awaitMain { store.settings.boolPartnerConsent.isSet() }
        assertEquals(true, store.settings.boolPartnerConsent.get()["applovin"])
    }
}
