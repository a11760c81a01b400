/*
 * Handles the rating dialog's positive button. It stores is_rated as true, reports the rate event,
 * pushes 3 to the callback subject, and logs. It then opens the store listing for the app's
 * package and finishes the activity.
 */
package app.rate

import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import java.util.logging.Level
import links.LinkOpener
import rateanalytics.RateEvent
import ratelog.RateLogs

internal class PositiveClickListener(
    private val dependencies: RateDependencies,
    private val rateActivity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val editor = dependencies.settings.preferences.edit()
        editor.putBoolean("is_rated", true)
        editor.apply()

        dependencies.logger.reportAnalyticEvent(
            action = RateEvent.rate_popup_shown_rate,
            appVersion = dependencies.version
        )
        dependencies.callbackSubject.onNext(3)
        val log = RateLogs.log
        val level = Level.FINE
        if (log.enabled) {
            log.delegate.log(level, "Positive button clicked")
        }

        val appPackageName: String = rateActivity.packageName
        // Tries the market scheme first. If LinkOpener reports failure, it falls back to the web
        // listing for the same package name. The activity is finished whether or not either link
        // opens.
        if (!LinkOpener.open(
                activity = rateActivity,
                link = "market://details?id=$appPackageName"
            )
        ) {
            LinkOpener.open(
                activity = rateActivity,
                link = "https://play.google.com/store/apps/details?id=$appPackageName"
            )
        }
        rateActivity.finish()
    }
}
