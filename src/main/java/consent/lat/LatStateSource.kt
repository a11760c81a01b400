/*
 * Exposes the state flow that awaitRemote filters for its first non-initial value.
 */
package consent.lat

import kotlinx.coroutines.flow.MutableStateFlow

internal interface LatStateSource {
    fun getState(): MutableStateFlow<LatState>
}
