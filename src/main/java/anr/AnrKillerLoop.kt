package anr

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The ANR killer's start, launched by the stability tracker: in DelayMode.AFTER_TRIGGER it waits
 * for the trigger first, then the killer starts watching.
 */
class AnrKillerLoop(
    private val anrKiller: AnrKiller,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (anrKiller.configProvider().delayMode == DelayMode.AFTER_TRIGGER) {
            anrKiller.trigger.await().join()
        }
        anrKiller.start()
    }
}
