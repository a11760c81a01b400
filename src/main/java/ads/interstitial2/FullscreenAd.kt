/*
 * Bid that can be shown in an activity for a placement, then destroyed.
 */
package ads.interstitial2

import android.app.Activity
import app.serverevents.Bid

interface FullscreenAd : Bid {
    val isShowing: Boolean

    fun show(activity: Activity, placement: String): Boolean

    fun destroy()
}
