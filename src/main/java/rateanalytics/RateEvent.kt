package rateanalytics

/** The rate dialog's analytics events, sent under these names. */
enum class RateEvent {
    rate_popup_shown_rate,
    rate_popup_shown_later
}
