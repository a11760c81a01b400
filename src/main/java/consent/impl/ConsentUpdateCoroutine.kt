package consent.impl

import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentlog.ConsentLog
import app.consent.ui.ConsentScreen

import java.util.logging.Level

/** Shows the consent screen in update mode on the current activity, if there is one. */
public class ConsentUpdateCoroutine(private val consentManager: ConsentManager2) {

    public suspend operator fun invoke() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentManager] detected update consent should be shown")
        }
        val activity = consentManager.activityTracker.findActivity()
        // With no tracked activity, or one that is closing, the update screen is not shown.
        if (activity != null && !activity.isFinishing) {
            ConsentActivity.start(activity, ConsentScreen.UPDATE)
        }
    }
}
