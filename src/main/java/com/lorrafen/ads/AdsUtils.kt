package com.lorrafen.ads

import android.app.Activity

/**
 * Checks the ads make on the app's activities.
 */
object AdsUtils {

    /** An activity is alive until it is finishing or destroyed. */
    fun isActivityAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
