/*
 * Dispatches one-argument lambdas by arity, casting the target and argument per branch. Branch 0
 * handles each tick of the spent-time timer. The other branches log a consent state change, open a
 * partner link, indent a line of text, forward a consent result, or return the target as a
 * WebView.
 */
package app.ads.spenttime

import analytics2.Analytics
import android.content.Context
import android.webkit.WebView
import com.lorrafen.analytics.event.Event
import consent.impl.ConsentManager2
import consentflow.ConsentRequest
import consent.partners.PartnersViewModel
import app.storage.SettingsStore

class TrackerLambdaDispatcher(
    val target: Any,
    val arity: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (arity) {
            0 -> {
                // The interval's tick count is only cast, so each tick adds a fixed 10 seconds
                // regardless of the count.
                p1 as Long?
                // Adds one 10-second tick to the stored spent time.
                val timeStorage: SettingsStore = (target as SpentTimeTracker).timeStorage
                // Example: a stored 1790 becomes 1800, the first 30-minute mark.
                timeStorage.setSpentTimeSeconds(timeStorage.getSpentTimeSeconds() + 10L)
                Unit
            }
            1 -> {
                p1 as Boolean?
                val event: Event.Builder = Event.Builder("gdpr_lat_state_changed")
                (target as ConsentManager2).advertisingIds.latStateProvider.fillParams(event)
                Analytics.track(event.build())
                Unit
            }
            2 -> {
                val url: String = p1 as String
                (target as PartnersViewModel).openLink(url)
                Unit
            }
            3 -> {
                var line: String = p1 as String
                val indent: String = target as String
                // A blank line shorter than the indent becomes the indent, and a longer blank line
                // is kept as it is. Example with an indent of four spaces: "ab" becomes "    ab"
                // and "" becomes "    ".
                if (line.isBlank()) {
                    if (line.length < indent.length) {
                        line = indent
                    }
                } else {
                    line = indent + line
                }
                line
            }
            // Returns whatever the request's onResult returns.
            4 -> (target as ConsentRequest).onResult(p1 as Boolean)
            else -> {
                // The Context is only checked by the cast; the branch returns the target cast to
                // WebView.
                p1 as Context
                target as WebView
            }
        }
    }
}
