package adevent

import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

/**
 * A load block started (network set) or the load cycle finished (network null).
 */
data class ControllerLoadEvent(
    val adType: AdType,
    val impressionId: String,
    val network: AdProvider? = null
) : AdControllerEvent
