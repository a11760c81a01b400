package analytics2

import io.reactivex.functions.Consumer

/**
 * Rx consumer of each item; kind 0 hands the item to [target].
 */
internal class NextConsumerAdapter(
    private val target: (Any?) -> Any?,
    private val kind: Int
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        target(t)
    }
}
