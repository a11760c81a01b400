/*
 * Consumes only ACTION_DOWN, calling the activity's `b()` once per press. Other actions return
 * false, so the view's normal handling continues.
 */
package ads.interstitial

import android.view.MotionEvent
import android.view.View
import com.amazon.aps.ads.activity.ApsInterstitialActivity

class InterstitialTouchListener(val activity: ApsInterstitialActivity) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var consume = false
        if (event.action == MotionEvent.ACTION_DOWN) {
            activity.b()
            consume = true
        }
        return consume
    }
}
