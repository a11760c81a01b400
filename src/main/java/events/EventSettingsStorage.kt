package events

/**
 * Keeps the event settings part of the ads config in force, as AdsConfigApplier last applied it.
 * The remote config this app reads has no such part, so [Settings] carries nothing.
 */
class EventSettingsStorage {

    var settings: Settings? = null
        private set

    fun applyConfig(settings: Settings) {
        this.settings = settings
    }

    class Settings
}
