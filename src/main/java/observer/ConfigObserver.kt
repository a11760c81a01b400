package observer

import model.ConfigModel

/**
 * Told of each config the config module holds (null while it holds none).
 */
fun interface ConfigObserver {
    fun onConfigUpdated(config: ConfigModel?)
}
