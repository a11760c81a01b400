package hh

import androidx.appcompat.widget.Toolbar
import insets.applyInsetsPadding

/**
 * Keeps a consent screen's toolbar out from under the status bar the screens draw behind.
 */
object ToolbarStyler {

    @JvmStatic
    fun styleToolbar(toolbar: Toolbar) {
        applyInsetsPadding(toolbar)
    }
}

fun Toolbar.applyToolbarStyle() = ToolbarStyler.styleToolbar(this)
