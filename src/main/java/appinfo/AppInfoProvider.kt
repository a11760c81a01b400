package appinfo

import android.content.Context
import com.lorrafen.analytics.event.Event
import utils.AppInfo

/**
 * The app's context and, when an event is built, the app's version.
 */
class AppInfoProvider(val context: Context) {

    fun currentInfo(): CurrentInfo = CurrentInfo(AppInfo.getVersionName(context))

    class CurrentInfo(val appVersion: String) {
        fun applyTo(builder: Event.Builder) {
            builder.param(appVersion, "app_version")
        }
    }
}
