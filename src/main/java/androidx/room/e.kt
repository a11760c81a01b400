package androidx.room

import analytics.device.DeviceInfoCollector
import android.content.Context
import app.config3.ConfigRequestManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrafen.analytics.event.Event
import crashlytics.CrashlyticsState

/**
 * Single-argument callbacks bound to [target]; [kind] picks the body, and target and argument must
 * have the types that body casts them to.
 */
class e(val target: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        4 -> {
            // The device id reported by the event tracker is the installation id.
            (target as DeviceInfoCollector).adjustInstallId = p1 as String
            Unit
        }
        6 -> {
            // Reached only by consent events that grant Firebase: Crashlytics starts collecting,
            // and user ids are passed on from then on.
            FirebaseApp.initializeApp(target as Context)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
            CrashlyticsState.enabled.set(true)
            Unit
        }
        else -> {
            // A failed config request is reported like a failed config update.
            val throwable = p1 as Throwable
            val manager = target as ConfigRequestManager
            val builder = Event.Builder("ad_config_failed")
            // A throwable with no message is reported as "unknown".
            builder.param(throwable.message ?: "unknown", "issue")
            builder.build().dispatchTo(manager.eventLogger.analytics)
            Unit
        }
    }
}
