/*
 * Coroutine exception handler registered under the key it is given; every exception it receives is
 * logged at severe level with its message and throwable, and nothing is rethrown.
 */
package ads.banner

import adslog.AdsLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class BannerExceptionHandler(
    key: CoroutineContext.Key<*>,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AdsLog.severe(throwable = exception) { "BannerContainer has a coroutine exception: ${exception.message}" }
    }
}
