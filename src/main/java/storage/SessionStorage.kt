package storage

/**
 * Keeps the config's session (id and version) of the ads config in force, as AdsConfigApplier last
 * applied it.
 */
class SessionStorage {

    var settings: Settings? = null
        private set

    fun applyConfig(settings: Settings) {
        this.settings = settings
    }

    data class Settings(val sessionId: Int, val sessionVersion: Int)
}
