package app.consent3

import app.init.AppStart
import app.init.awaitMain
import clock.Clock
import com.google.gson.Gson
import consent.impl.ConsentManager
import consent4.ConsentRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentControllerTest {

    /** An ACCEPTED choice stored without its time and vendor list state is completed at start. */
    @Test
    fun acceptedStateWithoutTimestampAndVersionIsRepairedAtStart() {
        AppStart.components()
        val app = RuntimeEnvironment.getApplication()
        val component = ConsentManager.get(app).component
        val store = GdprConsentManagerImpl(ConsentRepository(app, Gson()).gdprConsent, Clock())
        store.setState(GdprConsentState.ACCEPTED)
        store.settings.lastModifiedTimestamp.delete()
        store.settings.vendorListStateInfoVersion.delete()

        // No server answers: the repair takes the embedded vendor list (version 1).
        ConsentController(component.controller, store, component.regionManager, component.vendorListProvider)

        awaitMain { store.settings.lastModifiedTimestamp.isSet() }
        assertEquals(1, store.getStateInfo().vendorListStateInfo!!.version)
        assertEquals(GdprConsentState.ACCEPTED, store.getState())
    }
}
