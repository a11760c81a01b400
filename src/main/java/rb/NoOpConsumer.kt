package rb

internal class NoOpConsumer(
    private val kind: Int,
) : (Any) -> Unit {
    /**
     * Only casts, returning Unit; a value of the wrong type throws ClassCastException. The other
     * kind's type (rf.Update) is in no file, so it passes its value unchecked.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> value as Long
            else -> value
        }
    }
}
