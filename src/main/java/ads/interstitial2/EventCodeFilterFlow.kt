/*
 * Re-emits only values equal to 101 from upstream; every other code is dropped without being
 * emitted.
 */
package ads.interstitial2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EventCodeFilterFlow(
    val upstream: Flow<Int>
) : Flow<Int> by flow(
    {
        upstream.collect { value ->
            if (value == 101) {
                emit(value)
            }
        }
    }
)
