package app.consent3

import app.init.AppStart
import app.init.awaitMain
import consent.impl.ConsentManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A consent turned ACCEPTED through setState (which leaves the time unwritten) gets its time from ConsentEventFunction(0). */
@RunWith(RobolectricTestRunner::class)
class ConsentAcceptedMarkTest {

    @Test
    fun acceptedConsentIsMarkedWithItsTime() {
        AppStart.components()
        val store = ConsentManager.get(RuntimeEnvironment.getApplication()).component.consentController.store
        store.settings.lastModifiedTimestamp.delete()
        store.setState(GdprConsentState.ACCEPTED)
        awaitMain { store.settings.lastModifiedTimestamp.isSet() }
    }
}
