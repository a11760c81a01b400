package storage

/**
 * Keeps the config's session (id and version) of the ads config in force, as AdsConfigApplier last
 * applied it.
 */
class SessionStorage : ConfigPartStorage<SessionStorage.Settings>() {
    data class Settings(val sessionId: Int, val sessionVersion: Int)
}
