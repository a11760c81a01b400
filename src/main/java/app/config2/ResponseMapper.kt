package app.config2

import model.ConfigModel

/**
 * Converts a possibly null ConfigModel into a caller-chosen result type T.
 */
interface ResponseMapper<T> {
    fun map(config: ConfigModel?): T
}
