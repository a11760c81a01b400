package features

import com.lorrafen.ads.MediationMode

/**
 * Whether a mode is on: for banners, whether that provider's banners take an adaptive size.
 */
fun interface FeatureFlags {
    fun isEnabled(mode: MediationMode): Boolean
}
