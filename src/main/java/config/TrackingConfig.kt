package config

/**
 * The tracking part of the config; [Settings.enabled] says whether events are sent.
 */
class TrackingConfig(val settings: Settings) {
    class Settings(val enabled: Boolean)
}
