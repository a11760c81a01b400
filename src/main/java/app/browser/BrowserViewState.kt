package app.browser

/**
 * What the browser page shows: the page loading, the page, or an error with its type.
 */
sealed class BrowserViewState {
    object Loading : BrowserViewState()
    object Ready : BrowserViewState()
    class Failed(val errorType: BrowserError, val details: String?) : BrowserViewState()
    class Error(val errorType: BrowserError, val details: String?) : BrowserViewState()
}
