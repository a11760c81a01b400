/*
 * Clears a view's click listener when the view detaches from its window, and removes this listener
 * from the container then.
 */
package ads.utils

import android.view.View
import android.widget.FrameLayout

class DetachListener(private val container: FrameLayout) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        container.removeOnAttachStateChangeListener(this)
        v.setOnClickListener(null)
    }

}
