/*
 * Wraps an optional interstitial listener for the shared listener base and holds a replaceable
 * slot id. When a video completes, it forwards the callback and then sends a completion event to
 * the ad metrics sender.
 */
package app.ads.amazon

import android.view.View
import com.amazon.device.ads.DTBAdInterstitialListener
import com.amazon.device.ads.DTBAdListener
import metricsbuilder.AdEventBuilder
import metricsdata.VideoCompletedData
import metricssender.AdEvents

internal class InterstitialListenerWrapper(
    private var slotId: String?,
    private val listener: DTBAdInterstitialListener?,
) :
    AmazonListenerBase(listener),
    DTBAdInterstitialListener {

    override fun getListener(): DTBAdListener? {
        return listener
    }

    override fun getSlotId(): String? {
        return slotId
    }

    override fun setSlotId(slotId: String?) {
        this.slotId = slotId
    }

    override fun onVideoCompleted(view: View?) {
        // The time is taken before the wrapped listener runs, so the event records when the
        // callback arrived rather than when the listener finished.
        val timestamp = System.currentTimeMillis()
        listener?.onVideoCompleted(view)

        // Copying the slot id into a local gives the builder and the send call one snapshot of the
        // value.
        val eventSlotId = slotId
        val adEvent =
            AdEventBuilder().apply {
                setSlotId(eventSlotId)
                event.videoCompletedData = VideoCompletedData(timestamp)
            }
        AdEvents.send(eventSlotId, adEvent)
    }
}
