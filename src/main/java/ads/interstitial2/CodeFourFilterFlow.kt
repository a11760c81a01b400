/*
 * Re-emits only values equal to 4 from upstream, dropping nulls and every other value.
 */
package ads.interstitial2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CodeFourFilterFlow(
    val upstream: Flow<Int?>
) : Flow<Int?> by flow(
    {
        upstream.collect { value ->
            if (value == 4) {
                emit(value)
            }
        }
    }
)
