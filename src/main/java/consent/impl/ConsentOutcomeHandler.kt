package consent.impl

/** Runs once consent has passed (region answered, failed or timed out): publishes the first screen to show. */
class ConsentOutcomeHandler(
    private val target: Any,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val manager = target as ConsentManager2
        manager.resultSubject.onNext(manager.resolveNextScreen())
    }
}
