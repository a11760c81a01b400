/*
 * Wraps an optional banner listener so that the shared Amazon listener base receives it, and keeps
 * a slot id that the setter can replace after construction.
 */
package app.ads.amazon

import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdListener

internal class BannerListenerWrapper(
    private var slotId: String?,
    private val listener: DTBAdBannerListener?,
) :
    AmazonListenerBase(listener),
    DTBAdBannerListener {

    override fun getListener(): DTBAdListener? {
        return listener
    }

    override fun getSlotId(): String? {
        return slotId
    }

    override fun setSlotId(slotId: String?) {
        this.slotId = slotId
    }
}
