/*
 * Works as a zero-argument supplier whose result depends on mode. Mode 0 and any unlisted mode
 * call a ProviderFunction and cast its result to ViewModelStoreOwner. Mode 1 cuts the path out of
 * a ParsedUrl's string, and mode 2 returns the source as a ConsentFragment.
 */
package consent.partners

import androidx.lifecycle.ViewModelStoreOwner
import app.consent.ui2.ConsentFragment
import net.ParsedUrl

class PathSupplier(
    val source: Any, val mode: Int
) : Function0<Any> {

    override fun invoke(): Any = when (mode) {
        0 -> (source as ProviderFunction).invoke() as ViewModelStoreOwner
        1 -> {
            val url = source as ParsedUrl
            var path = ""
            // With no path segments, the result stays the empty string.
            if (!url.pathSegments.isEmpty()) {
                // skip the scheme and "://"
                val start = url.protocol.name.length + 3
                val urlString = url.urlString
                val pathStart = urlString.indexOf('/', start)
                if (pathStart != -1) {
                    val pathEnd = urlString.indexOfAny(charArrayOf('?', '#'), pathStart)
                    path = if (pathEnd == -1) {
                        urlString.substring(pathStart)
                    } else {
                        urlString.substring(pathStart, pathEnd)
                    }
                }
            }
            path
        }

        2 -> source as ConsentFragment

        else -> (source as ProviderFunction).invoke() as ViewModelStoreOwner
    }

}
