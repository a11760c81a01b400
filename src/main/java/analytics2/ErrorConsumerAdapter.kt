package analytics2

import io.reactivex.functions.Consumer

/**
 * Rx consumer of a stream's error; kind 0 hands the throwable to [target].
 */
internal class ErrorConsumerAdapter(
    private val target: (Any?) -> Any?,
    private val kind: Int
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        target(t)
    }
}
