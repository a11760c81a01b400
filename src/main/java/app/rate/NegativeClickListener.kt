/*
 * Handles the rating dialog's negative button. It reports the "later" analytic event with the app
 * version, pushes 4 to the callback subject, and logs at FINE. It then dismisses the dialog and
 * finishes the rate activity.
 */
package app.rate

import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import java.util.logging.Level
import rateanalytics.RateEvent
import ratelog.RateLogs

internal class NegativeClickListener(
    private val dependencies: RateDependencies,
    private val rateActivity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dependencies.logger.reportAnalyticEvent(
            action = RateEvent.rate_popup_shown_later,
            appVersion = dependencies.version
        )
        dependencies.callbackSubject.onNext(4)
        val log = RateLogs.log
        val level = Level.FINE
        if (log.enabled) {
            log.delegate.log(level, "Negative button clicked")
        }
        dialog.dismiss()
        rateActivity.finish()
    }
}
