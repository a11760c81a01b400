package consent.impl

import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentlog.ConsentLog
import screens.ConsentScreen
import utils.isClosing
import java.util.logging.Level

/** Shows the consent screen in update mode on the current activity, if there is one. */
public class ConsentUpdateCoroutine(private val consentManager: ConsentManager) {

    public suspend operator fun invoke() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentManager] detected update consent should be shown")
        }
        val activity = consentManager.consentSource.activityTracker.getCurrentActivity()
        // With no tracked activity, or one that is closing, the update screen is not shown.
        if (activity != null && !activity.isClosing()) {
            ConsentActivity.start(activity, ConsentScreen.UPDATE)
        }
    }
}
