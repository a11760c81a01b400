/*
 * Runs one of twelve callbacks, chosen by kind: 0 through 10 each have their own branch, and any
 * other value falls to the Ic branch. Each branch casts target to the type it expects. A kind
 * paired with the wrong target only fails with ClassCastException when run executes, not when the
 * object is built.
 */
package com.amazon.device.ads

import android.webkit.WebView
import com.applovin.impl.a1_2
import com.applovin.impl.b4_2
import com.applovin.impl.e8_2
import com.inmobi.media.Ic
import com.moloco.sdk.acm.eventprocessing.k_2
import com.moloco.sdk.acm.eventprocessing.`k_2$a`
import com.smaato.sdk.core.linkhandler.LinkHandler
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher
import io.bidmachine.rendering.ad.view.AdView
import kotlinx.coroutines.launch
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader

// Runs one of several callbacks on the target, chosen by kind.
class ActionRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> DTBAdMRAIDBannerController.q(target as DTBAdMRAIDBannerController)
            1 -> a1_2.e(target as a1_2)
            2 -> b4_2.s(target as b4_2)
            3 -> e8_2.f(target as WebView)
            4 -> {
                val eventProcessor = target as k_2
                // Kind 4 starts a coroutine through launch instead of doing the work inline, so
                // run returns without waiting for that work to finish.
                eventProcessor.d.launch(block = `k_2$a`(eventProcessor, null))
            }
            5 -> LinkHandler.c(target as Runnable)
            6 -> VungleThreadPoolExecutor.b(target as VungleThreadPoolExecutor)
            7 -> AdView.p(target as AdView)
            // Kind 8 calls the callback interface method directly rather than going through a
            // static helper.
            8 -> (target as HlsSampleStreamWrapper.Callback).onPrepared()
            9 -> RequirementsWatcher.c_2.a(target as RequirementsWatcher.c_2)
            10 -> FileLoader.b(target as FileLoader)
            else -> Ic.a(target as Ic)
        }
    }
}
