package privacy

import storage.ConfigPartStorage

/**
 * Keeps the privacy part of the ads config in force, as AdsConfigApplier last applied it. The
 * remote config this app reads has no such part, so [Settings] carries nothing.
 */
class PrivacyStorage : ConfigPartStorage<PrivacyStorage.Settings>() {
    class Settings
}
