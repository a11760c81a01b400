package activities

import android.app.Activity

object ActivityUtils {
    /** True when the activity is finishing or destroyed, so no screen can be opened over it. */
    @JvmStatic
    fun isUnavailable(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
