package bannerview

import ads.banner.BannerStateHolder
import ads.banner.ProtectionStarter
import ads.banner2.BannerSettings
import ads.placement.Placement
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Px
import com.lorrafen.ads.AdNetwork
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import size.AdSize

/**
 * The banner's view over the activity's content [root]: [height] high at the top or bottom, moved
 * inwards by [typeIndex] pixels. Ad views go in with [addBannerView], overlays with [addOverlay] (out
 * with [removeOverlay]).
 */
class BannerContainer(
    val root: FrameLayout,
    @Px val height: Int,
    val typeIndex: Int,
    val position: BannerPosition,
    val settings: BannerSettings,
    val viewConfig: BannerViewConfig
) {
    val context: Context get() = root.context

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val view: FrameLayout = FrameLayout(root.context).apply {
        setBackgroundColor(viewConfig.backgroundColor)
    }

    /** The click protection (ads.banner.ProtectionStarter): its config, where and how wide it covers. */
    val config: BannerViewConfig.Protection get() = viewConfig.protection
    val placementLookup: () -> Placement = { config.placement }
    val zoneLookup: () -> Int = { config.zone }
    val rootView: FrameLayout get() = view

    /** The states of the banners shown here, which the click protection follows. */
    val states = BannerStateHolder()
    var protectionJob: Job? = null
    var lastView = WeakReference<View>(null)

    init {
        protectedNetworks = config.networks.map(AdNetwork::fromString).toSet()
        scope.launch { ProtectionStarter(states, this@BannerContainer).run() }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        if (position == BannerPosition.TOP) {
            params.gravity = Gravity.TOP
            params.topMargin = typeIndex
        } else {
            params.gravity = Gravity.BOTTOM
            params.bottomMargin = typeIndex
        }
        root.addView(view, params)
    }

    fun showRules(): BannerShowRules =
        BannerShowRules(root.context.hashCode(), root.hashCode(), height, typeIndex, position)

    fun addBannerView(banner: View) {
        (banner.parent as? ViewGroup)?.removeView(banner)
        view.removeAllViews()
        view.addView(
            banner,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }

    companion object {
        /** The networks whose banners get the click protection (of the last config a container took). */
        @Volatile
        var protectedNetworks: Set<AdNetwork> = emptySet()
    }

    fun addOverlay(overlay: View) {
        view.addView(overlay)
    }

    fun removeOverlay(overlay: View) {
        view.removeView(overlay)
    }

    /** The size banners load for: the content's width, the banner's height. */
    val size: AdSize
        get() = AdSize(root.width, height)
}
