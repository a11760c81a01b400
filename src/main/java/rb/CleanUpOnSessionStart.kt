/*
 * Logs each new session notification; the state value is ignored.
 */
package rb

private class CleanUpOnSessionStart(
    private val owner: CleanUpOutdatedEventController,
) : suspend (Int) -> Unit {
    override suspend fun invoke(state: Int) {
            owner.logger.info { "[CLEAN] New started session received" }
        }
}
