package utils

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * true when the app is built debuggable.
 */
fun Context.isDebugBuild(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
