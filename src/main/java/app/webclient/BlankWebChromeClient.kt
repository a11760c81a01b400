/*
 * Chrome client whose default video poster is a 1×1 transparent bitmap.
 */
package app.webclient

import android.graphics.Bitmap
import android.webkit.WebChromeClient

class BlankWebChromeClient : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap? {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
