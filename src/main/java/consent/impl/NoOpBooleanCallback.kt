package consent.impl

/**
 * Boolean callback that ignores its argument. It is for callers that need a listener but no
 * reaction.
 */
class NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // No Operation required
    }
}
