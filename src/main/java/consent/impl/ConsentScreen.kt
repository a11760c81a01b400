package consent.impl

/**
 * The next consent step: the easy (terms) consent, the ads consent, nothing more to show, or a
 * new check on an update.
 */
enum class ConsentScreen {
    SHOW_EASY_CONSENT,
    SHOW_ADS_CONSENT,
    FINISH,
    UPDATE
}

typealias ConsentResult = ConsentScreen

typealias WidgetState = ConsentScreen
