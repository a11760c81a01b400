package ads.banner

import ads.levelplay.LevelPlayBannerCallback
import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The banner host gives access to the size, the context and the listener, and accepts the
 * container and any overlay views placed over the banner.
 */
interface BannerHost {

    /**
     * Get the current banner size.
     */
    val size: BannerSize

    /**
     * Attach container to host view.
     */
    fun attachTo(container: ViewGroup)

    /**
     * Set a listener for banner events.
     */
    fun setListener(
        listener: LevelPlayBannerCallback,
    )

    /**
     * Add an overlay view to the banner.
     */
    fun addOverlay(
        protectionView: View,
    )

    /**
     * Get the host context.
     */
    fun getContext(): Context
}
