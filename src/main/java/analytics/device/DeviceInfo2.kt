/*
 * Captures build, display and app facts once at construction. Costlier values sit in lazy holders
 * and are computed on first access. Four Identification streams are subscribed in init, and each
 * handler receives this instance.
 */
package analytics.device

import adapters.AdInfoHandler
import adapters.AdjustIdHandler
import adapters.DeviceIdConsumer
import android.content.Context
import android.os.Build
import com.lorrafen.ads.IdUpdateConsumer
import handlers.IdUpdateHandler
import identification.Identification
import listeners.AdjustIdConsumer
import providers.DeviceValueProvider
import app.session.SessionTracker
import wrappers.AdInfoConsumer
import java.util.TimeZone

class DeviceInfo2(
    val context: Context,
    identification: Identification,
    val sessionTracker: SessionTracker,
) {
    /**
     * Resolved from a string resource at construction, so a missing resource throws
     * Resources.NotFoundException here.
     */
    val appName: String = context.getString(2131951732)
    val device: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val os: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val packageName: String = context.packageName
    val firebaseInstanceIdHolder = lazy(androidx.room.g(this, 2))
    val adjustIdHolder = lazy(DeviceValueProvider(this, 1))
    val firebaseAnalyticsHolder = lazy(FirebaseAnalyticsFactory(context, 1))
    val adIdHolder = lazy(DeviceDataSupplier(this, 0))
    val densityDpi: String = context.resources.displayMetrics.densityDpi.toString()
    /**
     * rawOffset is in milliseconds, so dividing by 3,600,000 gives hours; for example, 19,800,000
     * becomes 5.5. Daylight saving is not included.
     */
    val timeZoneOffset: Float = (TimeZone.getDefault().rawOffset.toFloat()) / 3_600_000

    var advertisingId: String? = null
    var userId: String? = null
    var sdkUserId: String? = null
    var limitAdTracking: Boolean = false

    init {
        identification.deviceId.subscribe(DeviceIdConsumer(androidx.room.n_2(this, 4), 2))
        identification.adInfo.subscribe(AdInfoConsumer(AdInfoHandler(this, 2), 1))
        identification.firebaseInstanceId.subscribe(IdUpdateConsumer(IdUpdateHandler(this, 4), 1))
        identification.adjustId.subscribe(AdjustIdConsumer(AdjustIdHandler(this, 4), 1))
    }

    /**
     * These properties are declared after init, so they are assigned only after the subscriptions
     * exist. Any handler that runs during subscribe would see them unset.
     */
    val sdkVersion: String = "5.5.0"
    val sdkStream: String = "streamA"
}
