/*
 * Once a view is attached to a window, it gets a click listener that runs the action, and this
 * listener then removes itself from the container.
 */
package ads.utils

import android.view.View
import android.widget.FrameLayout
import app.ads.spenttime.TrackerTaskDispatcher

class AttachClickListener(
    private val container: FrameLayout,
    private val action: TrackerTaskDispatcher
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        container.removeOnAttachStateChangeListener(this)
        v.setOnClickListener(ActionClickListener(action))
    }

    override fun onViewDetachedFromWindow(v: View) {
    }

}
