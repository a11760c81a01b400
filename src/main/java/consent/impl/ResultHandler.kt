/*
 * A Function1 whose kind selects the work on its target. The choices are: reading the current
 * consent status, handling an analytics service error, emitting a page signal, or applying a view
 * state to the consent screen. Kinds 1 and up return Unit.
 */
package consent.impl

import analytics.AnalyticsServiceAdapter
import tracking.AnalyticsLog
import android.view.View
import rxutils.Signal
import screen.ConsentFragment
import screen.ViewState
import status.ConsentStatus
import web.PageController
import java.util.logging.Level

class ResultHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any = when (this.kind) {
        0 -> (this.target as ConsentController).statusHolder.current() as ConsentStatus
        1 -> {
            // On error the adapter is marked not running and its init completable completes rather
            // than erroring, so code waiting on init still goes on.
            val error = p0 as Throwable
            val log = AnalyticsLog.log
            val level = Level.SEVERE
            val enabled = log.isEnabled
            val adapter = this.target as AnalyticsServiceAdapter
            if (enabled) {
                val name = adapter.name
                val message = error.message
                // A null message is logged as an empty string after the service name.
                val text = "$name service error: ${message ?: ""}"
                log.logger.log(level, text, error)
            }
            adapter.isRunning = false
            adapter.initCompletable.onComplete()
            Unit
        }
        2 -> {
            (this.target as PageController).events.emit(Signal)
            Unit
        }
        else -> {
            val state = p0 as ViewState
            val fragment = this.target as ConsentFragment
            val animator = fragment.progressAnimator
            // The progress view follows isLoading and the content view follows isContentVisible
            // separately, so both can be visible at once.
            if (state.isLoading) {
                animator.show(fragment.binding().progressView)
            } else {
                animator.hide(fragment.binding().progressView, null)
            }
            fragment.binding().contentView.visibility = if (state.isContentVisible) View.VISIBLE else View.GONE
            Unit
        }
    }
}
