/*
 * Wraps one of thirteen deferred actions as a Runnable, chosen by `type` and applied to `target`.
 * Each branch casts `target` to its own class, so a mismatched pair throws ClassCastException when
 * the runnable runs.
 */
package ads.interstitial

import android.view.View
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.applovin.impl.t5_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.lorrafen.crossword.puzzles.R
import com.inmobi.media.P
import com.inmobi.media.d_2
import com.inmobi.media.f1
import com.inmobi.media.v8_2
import com.inmobi.media.ya_2
import com.ironsource.iq_2
import com.ironsource.su_2
import com.ironsource.y_2
import com.vungle.ads.internal.VungleInitializer
import io.bidmachine.media3.ui.n_2

/**
 * Types 0 to 11 have their own branch, and every other value, negative ones included, falls to the
 * last branch.
 */
class DelayedActionRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when(type) {
            // Type 0 hides the close indicator with INVISIBLE, which keeps its layout space, when
            // `c()` is true. The activity layout must contain that view.
            0 -> (target as ApsInterstitialActivity).run {
                val closeIndicatorView = findViewById<View>(R.id.mraid_close_indicator)
                val visibility = if (c()) View.INVISIBLE else View.VISIBLE
                closeIndicatorView.visibility = visibility
            }

            1 -> DTBAdMRAIDBannerController.t(target as DTBAdMRAIDBannerController)

            2 -> t5_2.f(target as t5_2)

            3 -> MaxNativeAdView.c(target as MaxNativeAdView)

            4 -> iq_2.j(target as iq_2)

            5 -> su_2.k(target as su_2)

            6 -> y_2.f(target as y_2)

            7 -> VungleInitializer.d(target as VungleInitializer)

            8 -> n_2.h(target as n_2)

            // The target is cast to d_2 while the helper is called on P.
            9 -> P.b(target as d_2)

            // Type 10 needs `target` to be a String.
            10 -> f1.b(target as String)

            11 -> v8_2.a(target as v8_2)

            else -> ya_2.a(target as ya_2)
        }

    }
}
