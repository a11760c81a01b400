/*
 * Reports a config refresh result: either unchanged, or a new model along with its change flag.
 */
package config2

import model.ConfigModel

sealed interface ConfigResult {

    val isChanged: Boolean

    object Unchanged : ConfigResult {
        override val isChanged: Boolean = false
    }

    data class Success(
        override val isChanged: Boolean,
        val newConfig: ConfigModel
    ) : ConfigResult
}
