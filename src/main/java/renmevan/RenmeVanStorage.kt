package renmevan

import storage.ConfigPartStorage

/**
 * Keeps the RenmeVan part of the ads config in force, as AdsConfigApplier last applied it. The
 * remote config this app reads has no such part, so [Settings] carries nothing.
 */
class RenmeVanStorage : ConfigPartStorage<RenmeVanStorage.Settings>() {
    class Settings
}
