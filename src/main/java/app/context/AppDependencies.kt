/*
 * Holds the Android context, the activity tracker, a consent manager and a clock, passed around
 * together.
 */
package app.context

import android.content.Context
import clock.Clock
import consent.impl.ConsentManager
import lifecycle.activity.ActivityTracker

class AppDependencies(
    val context: Context,
    val activityTracker: ActivityTracker,
    val configRepo: ConsentManager,
    val scope: Clock
)
