/*
 * A Function1 whose kind picks one of six unrelated jobs on its target. The jobs are: sending a
 * GDPR-screens-closed event, sending an ad-crash event, logging a retry delay, refreshing a
 * presenter, setting a browser toolbar title, and reading the flow and vendor state pair. Kinds 0
 * to 4 return Unit; any other kind returns a Pair.
 */
package consent.impl

import analytics2.Analytics
import app.browser.BrowserFragment
import com.lorrafen.analytics.event.Event
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.CustomEvent
import logging.ConfigLog
import crash.CrashReporterHolder
import presenter.ConsentPresenter
import requests.RequestManager
import ui.ScreenController
import java.util.logging.Level

class EventHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any = when (this.kind) {
        0 -> {
            val manager = this.target as ConsentManager2
            val builder = Event.Builder("gdpr_screens_closed")
            // The consent event info writes its fields into the builder, so this must run before
            // build.
            manager.consent.component.consentEventInfo.fill(builder)
            val event = builder.build()
            Analytics.send(event)
            Unit
        }
        1 -> {
            val reporter = this.target as CrashReporterHolder
            val crashInfo = reporter.crashInfo
            val settings = reporter.settings
            val lastAdInfo = settings.getLastAdInfo()
            val mediatorInfo = settings.getMediatorInfo()
            val bannerInfo = settings.getAdInfo(AdType.BANNER)
            val interstitialInfo = settings.getAdInfo(AdType.INTERSTITIAL)
            val rewardedInfo = settings.getAdInfo(AdType.REWARDED)
            val threadCount = settings.getThreadCount()
            // The issue flag is sent as 1 for true and 0 for false.
            val issue = if (settings.hasIssue()) 1 else 0
            val builder = CustomEvent.Builder("ad_crash")
            // With no last ad info, the event still gets a fallback string entry in its place.
            if (lastAdInfo != null) {
                lastAdInfo.appendParams(builder)
            } else {
                builder.putString("no", "type")
            }
            crashInfo.deviceInfo.appendParams(builder)
            // The primary and then the secondary mediator info are appended only when mediator
            // info exists.
            if (mediatorInfo != null) {
                mediatorInfo.primaryInfo.appendParams(builder)
            }
            if (mediatorInfo != null) {
                mediatorInfo.secondaryInfo.appendParams(builder)
            }
            if (bannerInfo != null) {
                bannerInfo.appendParams(builder)
            }
            if (interstitialInfo != null) {
                interstitialInfo.appendParams(builder)
            }
            if (rewardedInfo != null) {
                rewardedInfo.appendParams(builder)
            }
            builder.putInt(threadCount, "thread_count")
            builder.putInt(issue, "issue")
            val event = builder.build()
            Analytics.send(event)
            // The crash flag is cleared and the timestamp set only after the event is sent, so a
            // throw while building leaves both as they were.
            settings.setCrashed(false)
            settings.setLastCrashTimestamp(System.currentTimeMillis())
            Unit
        }
        2 -> {
            // The input must be a Long number of seconds; the message is built only when the log
            // is enabled.
            val seconds = p0 as Long
            val log = ConfigLog.log
            val level = Level.CONFIG
            if (log.isEnabled) {
                val message = (this.target as RequestManager).name + " will retry in " + seconds + "(s)"
                log.logger.log(level, message)
            }
            Unit
        }
        3 -> {
            (this.target as ConsentPresenter).update()
            Unit
        }
        // The input must be the title String.
        4 -> {
            (this.target as BrowserFragment).binding.toolbar.setTitle(p0 as String)
            Unit
        }
        else -> {
            // Both states come from the same repository and are returned flow state first.
            val controller = this.target as ScreenController
            val flowState = controller.provider.repository.getFlowState()
            val vendorState = controller.provider.repository.getVendorState()
            Pair(flowState, vendorState)
        }
    }
}
