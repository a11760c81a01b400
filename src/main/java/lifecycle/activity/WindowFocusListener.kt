/*
 * Forwards a focus change to the observer's tracker only when it differs from the last seen value,
 * which starts null.
 */
package lifecycle.activity

import android.view.ViewTreeObserver

class WindowFocusListener(private val observer: WindowFocusObserver) :
    ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (observer.hasFocus != hasFocus) {
            observer.hasFocus = hasFocus
            observer.tracker.invoke(hasFocus)
        }
    }

}
