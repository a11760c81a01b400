package app.browser

enum class BrowserError {
    NO_EXTERNAL_APP_FOUND,
}
