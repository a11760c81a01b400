/*
 * Sends a "gdpr_link_click" analytics event: the consent property provider fills the builder
 * first, then the clicked URL and screen name are added, and the built event is dispatched to the
 * analytics instance.
 */
package app.analytics

import analytics2.Analytics
import com.lorrafen.analytics.event.Event
import eventparams.EventPropertyProvider

open class GdprLinkTracker(
    val consentInfoProvider: EventPropertyProvider,
    val analytics: Analytics
) {
    fun trackLinkClick(url: String, screenName: String) {
        val builder = Event.Builder("gdpr_link_click")
        consentInfoProvider.fill(builder)
        builder.putString(url, "link")
        builder.putString(screenName, "screen")
        builder.build().dispatchTo(analytics)
    }
}
