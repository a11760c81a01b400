package rb

import rf.Update

internal class NoOpConsumer(
    private val kind: Int,
) : (Any) -> Unit {
    /**
     * Only casts, returning Unit; a value of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> value as Long
            else -> value as Update
        }
    }
}
