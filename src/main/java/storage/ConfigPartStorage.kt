package storage

/**
 * Keeps one part of the ads config in force, as AdsConfigApplier last applied it.
 */
open class ConfigPartStorage<S> {

    var settings: S? = null
        private set

    fun applyConfig(settings: S) {
        this.settings = settings
    }
}
