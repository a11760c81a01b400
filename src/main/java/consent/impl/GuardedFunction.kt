/*
 * Chooses one of seven actions by matcherId: sending an analytics event, handling an error,
 * stamping a holder, comparing for equality, handling back navigation in the browser screen,
 * forwarding to a helper, or reading the GDPR state. The secondary constructor ignores its clock
 * and fixes matcherId at 2, so such instances only write System.currentTimeMillis() into the
 * holder.
 */
package consent.impl

import android.content.Context
import app.browser.BrowserFragment
import app.consent.sync.SyncManager
import com.lorrafen.ads.TimestampHolder
import com.lorrafen.analytics.event.Event
import com.ogury.ad.internal.d9_2
import com.ogury.ad.internal.x_2
import errors.ErrorLog
import io.reactivex.exceptions.UndeliverableException
import clock.Clock
import analytics2.Analytics
import utils.AppInfo
import java.util.logging.Level

public class GuardedFunction(val target: Any?, val matcherId: Int) : (Any?) -> Any? {

    public constructor (
        timestamp: TimestampHolder,
        clock: Clock
    ) : this(timestamp, 2)

    override fun invoke(p1: Any?): Any? {
        return when (matcherId) {

            0 -> {
                val advertisingIds = (target as ConsentManager2).advertisingIds
                val builder = Event.Builder("gdpr_applies_changed")
                // Both providers add their ids to the same builder before build, so one event
                // carries both sets of parameters.
                advertisingIds.adIdProvider.fillParams(builder)
                advertisingIds.appIdProvider.fillParams(builder)
                val event = builder.build()
                Analytics.send(event)
                Unit
            }

            1 -> {
                val t = p1 as Throwable
                if (ErrorLog.isEnabled) {
                    // A null message is logged as an empty string, with the throwable attached.
                    ErrorLog.logger.log(Level.SEVERE, t.message ?: "", t)
                }
                val context = target as Context
                // In debug builds every error except UndeliverableException is rethrown so it surfaces; otherwise it
                // is only logged.
                if (AppInfo.isDebuggable(context) && t !is UndeliverableException) {
                    throw t
                }
                Unit
            }

            2 -> {
                (target as TimestampHolder).timestamp = System.currentTimeMillis()
                Unit
            }

            // Uses the argument's equals against the target, so two nulls compare true.
            3 -> p1 == target

            4 -> {
                val fragment = target as BrowserFragment
                // When the web view has back history it navigates back and the screen stays open;
                // only otherwise is the view model asked to close.
                if (fragment.binding.webView.canGoBack()) {
                    fragment.binding.webView.goBack()
                    fragment.viewModel
                } else {
                    fragment.viewModel.close()
                }
                Unit
            }

            5 -> x_2.a(target as x_2, p1 as d9_2)

            else -> (target as SyncManager).let {
                // State and state info are read by two separate calls, so they come from the store
                // at slightly different moments.
                Pair(it.dataSources.consent.gdpr.getState(), it.dataSources.consent.gdpr.getStateInfo())
            }
        }
    }
}
