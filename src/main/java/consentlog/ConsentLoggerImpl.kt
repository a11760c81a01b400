package consentlog

import analytics2.Analytics
import com.lorrafen.analytics.event.Event

/**
 * Sends the consent pages' analytics events, each with the consent region code.
 */
class ConsentLoggerImpl(
    private val regionCode: Int,
    private val analytics: Analytics,
) {

    fun logLinkOpened(url: String, screenName: String) {
        val builder = Event.Builder("gdpr_link_click")
        builder.putString(url, "link")
        builder.putString(screenName, "screen")
        send(builder)
    }

    fun termsAccepted() {
        send(Event.Builder("gdpr_terms_accepted"))
    }

    fun logAdsAgree() {
        send(Event.Builder("gdpr_ads_accepted"))
    }

    private fun send(builder: Event.Builder) {
        builder.putInt(regionCode, "region")
        analytics.send(builder.build())
    }
}
