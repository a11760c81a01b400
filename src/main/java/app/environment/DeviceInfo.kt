package app.environment

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import app.lifecycle.LifecycleComponent
import app.session.SessionTracker
import singleton.InstanceFactory
import tracking.EventTracker
import utils.AppInfo
import java.util.TimeZone

/**
 * The app, the device and its ids as the service requests report them. AppInitializer makes it
 * after the lifecycle trackers and the EventTracker, whose ids it takes; an id is null until its
 * source gives it.
 */
class DeviceInfo private constructor(val context: Context) {

    val sessionTracker: SessionTracker = LifecycleComponent.getInstance().params.sessionTracker
    val appVersion: String = AppInfo.getVersionName(context)
    val appBuild: Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    val sdkVersion: String = "5.5.0"
    val sdkStream: String = "streamA"
    val packageName: String = context.packageName
    /** The installing store's package, null when the app was not installed from a store. */
    @Suppress("DEPRECATION")
    val store: String? = context.packageManager.getInstallerPackageName(context.packageName)
    val brand: String = Build.BRAND
    val codeName: String = Build.DEVICE
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val densityDpi: String = context.resources.displayMetrics.densityDpi.toString()
    val os: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val deviceType: String = if (AppInfo.isTablet(context)) "tablet" else "phone"
    /** Width x height in pixels, e.g. "1080x1920". */
    val screenResolution: String =
        context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
    /** Raw UTC offset in hours, excluding daylight saving; e.g. 19_800_000 ms gives 5.5. */
    val timezoneShift: Float = TimeZone.getDefault().rawOffset.toFloat() / 3_600_000

    var adid: String? = null
    var advertisingId: String? = null
    var installationId: String? = null
    var trackingEnabled: Boolean = false

    init {
        EventTracker.getInstance().also { tracker ->
            tracker.installationIdStream.subscribe { installationId = it }
            tracker.adjustIdStream.subscribe { adid = it }
            // Without Play services there is no advertising id: it stays null.
            tracker.advertisingIdRequest().subscribe({ advertisingId = it }, {})
        }
    }

    companion object : InstanceFactory<DeviceInfo, Context>({ DeviceInfo(it.applicationContext) })
}
