package analytics

import com.lorrafen.analytics.event.Event

class AnalyticsComponent {

    fun reportTypeParsingIssue(message: String) {
        Event.Builder("ad_config_parsing_issue")
            .param(message, "issue")
            .build()
            .send()
    }
}
