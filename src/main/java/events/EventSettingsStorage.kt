package events

import storage.ConfigPartStorage

/**
 * Keeps the event settings part of the ads config in force, as AdsConfigApplier last applied it.
 * The remote config this app reads has no such part, so [Settings] carries nothing.
 */
class EventSettingsStorage : ConfigPartStorage<EventSettingsStorage.Settings>() {
    class Settings
}
