package app.consent.sync

import analytics2.Analytics
import app.config3.EventParams
import app.consent3.ConsentSettings
import app.consent3.GdprConsentManagerImpl
import app.consent3.GdprConsentState
import app.init.AppStart
import app.init.awaitMain
import app.session.SessionState
import app.session.SessionTrackerImpl
import ccpa.CcpaState
import ccpa.CcpaStateProvider
import clock.Clock
import consent.ConsentProvider
import consent.lat.LatState
import consent.lat.LatStateSource
import consent4.PrefFactory
import datasource.ConsentDataSource
import datasource.ConsentDataSources
import datasource.SyncConsentReader
import eventlog.SyncEventLog
import io.reactivex.Observable
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.Preference
import prefs.PrefsSource
import server.StandInServer
import syncsettings.SyncSettingsProvider
import tracking.EventTracker

@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
        System.setProperty("service.url", server.url())
        server.serve("/api/v3/applies", "{}")
    }

    @After
    fun stopServer() {
        server.close()
        System.setProperty("service.url", AppStart.noServer)
    }

    private fun posts() = server.received().filter { it.method == "POST" && it.path == "/api/v3/applies" }

    @Test
    fun aConsentChangeIsPostedAndASessionStartSyncsAgainOnlyWhileRequired() {
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        val prefs = PrefsSource(app.getSharedPreferences("sync-test", 0))
        // The GDPR settings the sync reads: state, timestamps, TC string and GPP SID (ConsentSettingsImpl waits for app.bitset).
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConsentSettings::class.java)) { _, method, _ ->
            when (method.name) {
                "getState" -> prefs.value("state", GdprConsentState.UNKNOWN, object : Preference.PrefsSerializer<GdprConsentState> {
                    override fun serialize(value: GdprConsentState) = value.name
                    override fun deserialize(serialized: String) = GdprConsentState.valueOf(serialized)
                })
                "getFirstModifiedTimestamp", "getLastModifiedTimestamp" -> prefs.longValue(method.name)
                "getTcString" -> prefs.stringValue("IABTCF_TCString")
                else -> ""
            }
        } as ConsentSettings
        val gdpr = GdprConsentManagerImpl(settings, Clock())
        val ccpa = object : CcpaStateProvider {
            override val updates: Observable<Unit> = Observable.never()
            override fun current() = CcpaState.UNKNOWN
        }
        val latState = MutableStateFlow(LatState(isEnabled = false, initial = false))
        val lat = object : LatStateSource {
            override fun getState() = latState
        }
        val none = ConsentDataSource(Observable.never<Unit>()) { Unit }
        val sources = ConsentDataSources(
            SyncConsentReader(gdpr, ccpa, lat), none, ConsentDataSource(gdpr.changeEvents) { gdpr.getState() }, none, none, ccpa
        )
        val provider = object : ConsentProvider {
            override val updates: Observable<Unit> = Observable.never()
            override val changes: Observable<*> = Observable.just(Unit)
        }
        val shouldSync = ShouldSyncProvider(PrefFactory("sync", prefs))
        SyncManager(
            shouldSync, settings, lat, provider, sources, sessions, SyncSettingsProvider(app, EventTracker.get(app)),
            Analytics, Analytics, SyncEventLog(EventParams())
        )

        settings.tcString.set("CPtest")
        gdpr.setState(GdprConsentState.ACCEPTED)
        awaitMain { posts().size == 1 }
        assertEquals("""{"gdpr_state":1,"tc_string":"CPtest","ccpa_state":"unknown","lat":false}""", posts()[0].body)
        assertEquals(EventTracker.get(app).installationIdStream.blockingFirst(), posts()[0].headers["x-easy-installation-id"])

        // A new session with the same consent and no sync required sends nothing.
        sessions.changeState(SessionState.STOPPED)
        sessions.changeState(SessionState.STARTED)
        Thread.sleep(1500)
        assertEquals(1, posts().size)

        // While a sync is required, the next session start sends the same consent again.
        shouldSync.observeShouldSync.set(true)
        sessions.changeState(SessionState.STOPPED)
        sessions.changeState(SessionState.STARTED)
        awaitMain { posts().size == 2 }
        assertFalse(shouldSync.observeShouldSync.get())
    }
}
