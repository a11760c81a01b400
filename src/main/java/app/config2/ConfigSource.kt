/*
 * Contract for a config provider that exposes its state, mapped config fetches and a nullable user
 * group.
 */
package app.config2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ConfigSource {

    fun configState(): StateFlow<*>

    /** Fetch config with specified [ResponseMapper]. */
    fun <T> fetchConfig(mapper: ResponseMapper<T>): Flow<T>

    fun setUserGroup(userGroup: String?)
}
