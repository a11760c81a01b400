package renmevan

/**
 * Keeps the RenmeVan part of the ads config in force, as AdsConfigApplier last applied it. The
 * remote config this app reads has no such part, so [Settings] carries nothing.
 */
class RenmeVanStorage {

    var settings: Settings? = null
        private set

    fun applyConfig(settings: Settings) {
        this.settings = settings
    }

    class Settings
}
