/*
 * Registers a WindowFocusListener on the activity's root view tree when built, holding the
 * activity weakly; ActivityTrackerImpl later removes that same listener through focusListener.
 */
package lifecycle.activity

import android.app.Activity
import java.lang.ref.WeakReference

class WindowFocusObserver(activity: Activity, val tracker: (focus: Boolean) -> Unit) {

    val activityRef = WeakReference(activity)
    var hasFocus: Boolean? = null
    private val globalFocus = WindowFocusListener(this)

    init {
        activityRef.get()?.let {
            it.window.decorView.rootView.viewTreeObserver?.addOnWindowFocusChangeListener(
                globalFocus
            )
        }
    }

    val focusListener: WindowFocusListener get() = globalFocus

}
