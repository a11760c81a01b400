package ads.banner2

import android.view.View
import bannerview.BannerContainer

/**
 * Tells [onChange] when the banner view is attached to (true) or detached from (false) the window.
 */
class ViewAttachListener(private val onChange: (Boolean) -> Unit) : View.OnAttachStateChangeListener {

    private var view: View? = null

    fun attach(banner: BannerContainer) {
        detach()
        view = banner.view
        banner.view.addOnAttachStateChangeListener(this)
    }

    fun detach() {
        view?.removeOnAttachStateChangeListener(this)
        view = null
    }

    override fun onViewAttachedToWindow(v: View) = onChange(true)

    override fun onViewDetachedFromWindow(v: View) = onChange(false)
}
