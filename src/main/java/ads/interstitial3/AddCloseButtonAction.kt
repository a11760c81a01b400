/*
 * Puts a close control over the current activity's content view for an interstitial load cycle. It
 * finds the activity through the cycle's ad policy and builds a 44 dp FrameLayout pinned to the
 * top-end corner with 6 dp margins. It places a centred 36 dp icon inside and adds the whole
 * control to the view with id android.R.id.content. Clicks go to a TrackerTaskDispatcher, built
 * from the cycle and 3, through the listener helpers.
 */
package ads.interstitial3

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.ads.spenttime.TrackerTaskDispatcher
import ads.utils.ActionClickListener
import ads.utils.AttachClickListener
import ads.utils.DetachListener
import ads.utils.dpToPx
import com.lorrafen.ads.AdsUtils
import com.lorrafen.crossword.puzzles.R

class AddCloseButtonAction(
    private val cycle: InterstitialLoadCycle
) {

    operator fun invoke() {
        // With no activity found, nothing is created or added.
        val activity = cycle.adPolicy.findActivity() ?: return
        if (AdsUtils.isActivityAlive(activity)) {
            val action = TrackerTaskDispatcher(cycle, 3)
            val buttonSize = 44.dpToPx()
            val buttonParams = FrameLayout.LayoutParams(
                buttonSize,
                buttonSize,
                Gravity.TOP or Gravity.END
            )
            val margin = 6.dpToPx()
            buttonParams.setMargins(margin, margin, margin, margin)
            val closeButton = FrameLayout(activity).apply {
                layoutParams = buttonParams
                isClickable = true
                // The view was just constructed and has not been added to a window yet. So on this
                // path both else branches run: the attach-state listener is registered and the
                // click listener is set to null.
                if (ViewCompat.isAttachedToWindow(this)) {
                    setOnClickListener(ActionClickListener(action))
                } else {
                    addOnAttachStateChangeListener(AttachClickListener(this, action))
                }
                if (ViewCompat.isAttachedToWindow(this)) {
                    addOnAttachStateChangeListener(DetachListener(this))
                } else {
                    setOnClickListener(null)
                }
            }
            val buttonContentParams = FrameLayout.LayoutParams(
                36.dpToPx(),
                36.dpToPx(),
                Gravity.CENTER
            )
            val imageView = ImageView(activity).apply {
                setImageResource(R.drawable.ic_inter_force_close)
                layoutParams = buttonContentParams
            }
            closeButton.addView(imageView)
            // If the content view is missing, the button is dropped. Each call adds another
            // button, and nothing here removes an earlier one.
            activity.findViewById<ViewGroup>(android.R.id.content)?.addView(closeButton)
        }

    }
}
