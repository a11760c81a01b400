package abtest

import storage.ConfigPartStorage

/**
 * Keeps the A/B test part of the ads config in force, as AdsConfigApplier last applied it. The
 * remote config this app reads has no such part, so [Settings] carries nothing.
 */
class AbTestStorage : ConfigPartStorage<AbTestStorage.Settings>() {
    class Settings
}
