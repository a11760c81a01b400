/*
 * Packs several unrelated callbacks into one function object, with kind choosing the branch and
 * receiver supplying the object that branch acts on. Branches cast receiver and argument to the
 * types they expect, so a mismatched pair throws ClassCastException. Most branches return Unit;
 * the rest return an Observable, a disposer or a pair of consent values.
 */
package app.bitset

import android.webkit.WebView
import batch.BatchController
import com.lorrafen.ads.fragmentation.AmazonFragment
import foreground.ForegroundTracker
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import screens.ConsentScreenModel
import timer.TickHandler
import web.WebViewDisposer

class StateMapper(private val receiver: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> run {
            @Suppress("UNCHECKED_CAST")
            val shared = it as Observable<Any?>

            // The first value passes through at once, and later values are debounced by 100 units
            // of the TimeUnit passed as receiver, so only the last one in a burst gets through.
            Observable.merge(shared.take(1), shared.skip(1).debounce(100L, receiver as TimeUnit))
        }
        1 -> run {
            val serverAvailable = it as Boolean?

            with((receiver as BatchController).log) {
                if (enabled) {
                    logger.log(Level.INFO, "[BATCH] Server availability change received, isAvailable: $serverAvailable")
                }
            }
            Unit
        }
        2 -> run {
            val value = it as Boolean

            with(receiver as ForegroundTracker) {
                isForeground = value
                val current = session
                // The session's foreground mark is only written while it is still false, so once a
                // session has been in the foreground it stays marked.
                if (current != null && !current.wasForeground) {
                    current.wasForeground = value
                }
            }
            Unit
        }
        3 -> run {
            with(receiver as TickHandler) {
                onTick.invoke()
                onUpdate.invoke()
            }
            Unit
        }
        4 -> run {
            AmazonFragment.onResult(receiver as AmazonFragment, it as Boolean)
        }
        5 -> run {
            WebViewDisposer(receiver as WebView)
        }
        else -> run {
            // Reads the current consent status and analytics list consent from the model's consent
            // store and returns them as a pair.
            val model = receiver as ConsentScreenModel

            Pair(
                model.consentModule.consentStore.getConsentStatus(),
                model.consentModule.consentStore.getAnalyticsListConsent()
            )
        }
    }
}
