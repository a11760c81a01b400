package consent.lat

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Waits for the internal value of [LatProviderImpl] to update.
 *
 * @return first not initial value of [LatState].
 */
internal suspend fun LatStateSource.awaitRemote(): LatState =
    getState().filter { !it.initial }.first()
