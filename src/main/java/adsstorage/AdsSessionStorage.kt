package adsstorage

import storage.ConfigPartStorage

/**
 * Keeps the ads storage part of the ads config in force, as AdsConfigApplier last applied it. The
 * remote config this app reads has no such part, so [Settings] carries nothing.
 */
class AdsSessionStorage : ConfigPartStorage<AdsSessionStorage.Settings>() {
    class Settings
}
