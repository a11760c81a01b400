/*
 * Runs the given dispatcher action each time the view it is set on is clicked.
 */
package ads.utils

import android.view.View
import app.ads.spenttime.TrackerTaskDispatcher

class ActionClickListener(private val action: TrackerTaskDispatcher) : View.OnClickListener {
    override fun onClick(v: View) {
        action()
    }

}
