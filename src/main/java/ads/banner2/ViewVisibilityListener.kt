package ads.banner2

import android.view.View
import android.view.ViewTreeObserver
import bannerview.BannerContainer

/**
 * Tells [onChange] each time the banner view turns visible on screen (true) or not (false).
 */
class ViewVisibilityListener(private val onChange: (Boolean) -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {

    private var view: View? = null
    private var shown: Boolean? = null

    fun attach(banner: BannerContainer) {
        detach()
        view = banner.view
        banner.view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun detach() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        view = null
        shown = null
    }

    override fun onGlobalLayout() {
        val isShown = view?.isShown ?: return
        if (shown != isShown) {
            shown = isShown
            onChange(isShown)
        }
    }
}
