/*
 * Holds the latest state code recorded for one activity, keeping the activity itself only through
 * a weak reference.
 */
package lifecycle.activity

import android.app.Activity
import java.lang.ref.WeakReference

internal class ActivityState(activity: Activity) {

    val activityRef = WeakReference(activity)

    /**
     * Captured at construction so equality and hashing keep working after the activity has been
     * collected.
     */
    private val activityHash = activity.hashCode()

    // starts in the created state
    var state = 100

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this::class.java) return false
        return activityHash == (other as ActivityState).activityHash
    }

    override fun hashCode() = activityHash

}
