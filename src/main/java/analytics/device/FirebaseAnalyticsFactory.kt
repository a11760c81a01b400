package analytics.device

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import common.ContextInfo

/**
 * Deferred task whose work is selected by [kind]; [target] is the object the task works on.
 */
class FirebaseAnalyticsFactory(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Kind 0 needs a DeviceInfo2 target; any other kind needs a Context and returns the
     * FirebaseAnalytics instance.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> DeviceInfoCollector.formatResolution(ContextInfo.from((target as DeviceInfo2).context))
            else -> FirebaseAnalytics.getInstance(target as Context)
        }
    }
}
