package bannerview

import ads.banner2.BannerSettings
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Px
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The banner's view over the activity's content [root]: [height] high at the top or bottom, moved
 * inwards by [typeIndex] pixels. Ad views go in with [addBannerView], overlays with [addOverlay].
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

    init {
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

    fun addOverlay(overlay: View) {
        view.addView(overlay)
    }
}
