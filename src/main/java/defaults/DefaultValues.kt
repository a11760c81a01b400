package defaults

/**
 * The values the app uses while its config has none.
 */
object DefaultValues {

    /** The session relay's timeout in seconds: 0, so the relay is off until the config sets one. */
    const val SESSION_RELAY_TIMEOUT_SEC = 0
}
