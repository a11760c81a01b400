package ui

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /**
     * Removes the view from its parent, if it has one.
     */
    @JvmStatic
    fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
