package pg

import android.view.View

// Refreshes the scroll indicators once, after the next layout pass
class ScrollLayoutListener(private val fragment: ConsentRequestFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // It detaches itself first, so each render's listener runs exactly once.
        v.removeOnLayoutChangeListener(this)

        fragment.updateScrollIndicators()
    }
}
