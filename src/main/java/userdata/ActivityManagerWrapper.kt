/*
 * Holds a platform ActivityManager behind a single public property.
 */
package userdata

import android.app.ActivityManager

internal class ActivityManagerWrapper(
    val activityManager: ActivityManager
)
