/*
 * Re-emits only the false values of upstream, so collectors see nothing but false.
 */
package ads.interstitial2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FalseFilterFlow(
    val upstream: Flow<Boolean>
) : Flow<Boolean> by flow(
    {
        upstream.collect { value ->
            if (!value) {
                emit(value)
            }
        }
    }
)
