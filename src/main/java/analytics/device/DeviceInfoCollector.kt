/*
 * Gathers device, display, locale and app facts at construction. Costlier values are held in lazy
 * holders that run deferred tasks against this instance. The init block subscribes to
 * event-tracker streams for installation, ad info and identifier updates, so the mutable id fields
 * can change after construction. The session tracker comes from the lifecycle component singleton,
 * so that singleton must be initialised before this class is created.
 */
package analytics.device

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import app.ads.spenttime.TrackerCallbackDispatcher
import app.ads.spenttime.TrackerTaskDispatcher
import app.billing.WorkHandler
import app.lifecycle.LifecycleComponent
import consent.impl.ConsentMigrationFunction
import consent.partners.ScreenSizeSupplier
import tracking.EventTracker
import reporting.FirebaseHelper
import java.util.Locale
import java.util.TimeZone

@Suppress("MagicNumber")
class DeviceInfoCollector(val context: Context) {
    companion object {
        @JvmStatic
        fun formatResolution(displaySize: Point?): String {
            return displaySize?.let {
                "${it.x}x${it.y}"
            } ?: "unknown"
        }
    }

    val sessionTracker = LifecycleComponent.getInstance().params.sessionTracker
    val appName: String = context.getString(2131951732)
    val device: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val os = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val locale: Locale = Locale.getDefault()
    val packageName: String = context.packageName
    val firebaseInstanceIdHolder = lazy(ScreenSizeSupplier(this, 1))
    val adjustIdHolder = lazy(TrackerTaskDispatcher(this, 2))

    // Current app bucket name: LDPI, MDPI, TV, HDPI, XHDPI, XXHDPI, XXXHDPI
    val densityBucket = when (context.resources.displayMetrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW -> "LDPI"
        DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
        DisplayMetrics.DENSITY_TV -> "TV"
        DisplayMetrics.DENSITY_HIGH -> "HDPI"
        DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
        DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
        DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
        else -> "unknown"
    }
    val densityDpi: String =
        context.resources.displayMetrics.densityDpi.toString()
    val appId: String = context.packageName // Bundle Id, Package name
    val firebaseAnalyticsHolder = lazy(EventSupplier(this, 0))
    val adjustTrackerHolder = lazy(ValueSupplier(this, 0))
    /**
     * This holder runs BatteryConsumptionTask kind 0, so its value is the installing store's
     * package or "unknown".
     */
    val consentHolder = lazy(BatteryConsumptionTask(this, 0))

    // Time zone offset in hours
    val timeZoneOffset: Float = (TimeZone.getDefault().rawOffset.toFloat()) / 3600000

    val sdkVersion: String
    val sdkVersionStream: String
    val streamName: String

    var attributionToken: String? = null

    var adjustInstallId: String? = null
    var adjustAdid: String? = null
    var limitedAdTracking: Boolean = false

    var sessionStarted: Boolean = false

    init {
        val eventTracker = EventTracker.getInstance()

        eventTracker.installationIdStream
            .doOnNext(com.adjust.sdk.FunctionConsumer(androidx.room.e(this, 4), 1))
            .subscribe()

        eventTracker.adInfoSingle
            .doOnSuccess {
                // adjustAdid is set before the handler runs, so the handler already sees the new
                // id.
                adjustAdid = it.id
                WorkHandler(this, 2).invoke(it)
            }
            .subscribe()

        // The catch covers exceptions thrown while the chain is built and subscribed. It wraps
        // each one in a RuntimeException, reports it through FirebaseHelper, and lets construction
        // continue.
        try {
            /* Subscribe to Firebase instance id update */
            eventTracker.firebaseInstanceIdObservable
                .doOnNext { ConsentMigrationFunction(this, 2).invoke(it) }
                .subscribe()
        } catch (ex: Exception) {
            FirebaseHelper.logException(RuntimeException("AAM-4412: firebaseInstanceId", ex))
        }

        try {
            /* Subscribe to adjust id update */
            eventTracker.adjustIdStream
                .doOnNext { TrackerCallbackDispatcher(this, 2).invoke(it) }
                .subscribe()
        } catch (ex: Exception) {
            FirebaseHelper.logException(RuntimeException("AAM-4412: adjustId", ex))
        }

        // These vals are assigned once, at the end of init, after every subscription has been
        // made.
        sdkVersion = "5.5.0"
        sdkVersionStream = "5.5.0-streamA"
        streamName = "streamA"
    }
}
