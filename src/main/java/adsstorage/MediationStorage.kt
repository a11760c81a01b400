package adsstorage

import storage.ConfigPartStorage

/**
 * Keeps the post-bid (DalvaVel) part of the ads config in force, as AdsConfigApplier last applied
 * it. The remote config this app reads has no such part, so [Settings] carries nothing.
 */
class MediationStorage : ConfigPartStorage<MediationStorage.Settings>() {
    class Settings
}
