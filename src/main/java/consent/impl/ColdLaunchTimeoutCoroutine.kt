package consent.impl

import consentlog.ConsentLog
import kotlinx.coroutines.delay
import java.util.logging.Level

/** Waits for some time at cold launch, then marks consent as passed keeping the old applies value. */
public class ColdLaunchTimeoutCoroutine(private val consentManager: ConsentManager2) {

    public suspend operator fun invoke() {
        // After 1000 ms consent is marked passed regardless, so anything waiting on it proceeds
        // with the previous applies value.
        delay(COLD_LAUNCH_TIMEOUT)
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.WARNING, "[ConsentManager] Applies: timeout($COLD_LAUNCH_TIMEOUT), used old one")
        }
        consentManager.consentPassedSubject.onNext(true)
    }

    private companion object {
        const val COLD_LAUNCH_TIMEOUT = 1000L
    }
}
