/*
 * Outcome of an Amazon bid request: either the response or the error.
 */
package ads.amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse

sealed class FetchResult {
    data class Success(val adResponse: DTBAdResponse) : FetchResult()
    data class Fail(val adError: AdError) : FetchResult()
}
