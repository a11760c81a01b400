package lanvitec.ui.playable

import android.webkit.JavascriptInterface

/**
 * What the playable page's script calls as "Android": a click on the install button, and close.
 */
class JsBridge(private val viewModel: PlayableViewModel) {

    @JavascriptInterface
    fun click() = viewModel.onClick()

    @JavascriptInterface
    fun close() = viewModel.onCloseClick()
}
