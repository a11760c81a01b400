package consent.lat

import android.app.Activity
import app.init.awaitMain
import app.lifecycle.application.ApplicationTracker
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import consent4.PrefFactory
import events.EventTracker
import io.reactivex.Single
import lifecycle.activity.ActivityTrackerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferencesFactory
import prefs.PrefsSource

@RunWith(RobolectricTestRunner::class)
class LatProviderImplTest {

    /** Play services' answer, as the test sets it; null fails the lookup. */
    @Volatile
    private var answer: AdvertisingIdClient.Info? = AdvertisingIdClient.Info("ad-id", true)

    @Test
    fun theStateFollowsTheAdvertisingIdAtStartAndOnEachReturnToTheForeground() {
        val app = RuntimeEnvironment.getApplication()
        val activities = ActivityTrackerImpl()
        app.registerActivityLifecycleCallbacks(activities)
        val applicationTracker = ApplicationTracker(app, activities)
        val settings = LatSettings(PrefFactory("lat", PrefsSource(PreferencesFactory.create(app, "lat_test"))))
        val adIds = object : EventTracker(app) {
            override fun events(): Single<AdvertisingIdClient.Info> =
                Single.fromCallable { answer ?: throw IllegalStateException("no Play services") }
        }
        val provider = LatProviderImpl(applicationTracker, settings, adIds)

        awaitMain { provider.getState().value == LatState(isEnabled = true, initial = false) }

        answer = AdvertisingIdClient.Info("ad-id", false)
        awaitMain { activities.eventFlow.subscriptionCount.value >= 1 }
        Robolectric.buildActivity(Activity::class.java).setup()
        awaitMain { provider.getState().value == LatState(isEnabled = false, initial = false) }

        // A failed lookup keeps the stored value and still ends the initial state.
        answer = null
        val offline = LatProviderImpl(applicationTracker, settings, adIds)
        awaitMain { offline.getState().value == LatState(isEnabled = false, initial = false) }
    }
}
