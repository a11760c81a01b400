package ads.interstitial2

import io.reactivex.functions.Consumer

/**
 * Hands each value of a stream to [function]; kind 0 is the only body callers use.
 */
class ConsumerWrapper(val function: (Any?) -> Any?, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
