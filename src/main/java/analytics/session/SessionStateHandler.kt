/*
 * Reacts to each session emission according to its state. STARTED sends an enriched start event,
 * milestone events for certain session ids, one-shot events tied to hours since first launch and a
 * consecutive-day event, then calls updateSession. MAY_STOP ends the session as CLOSE or
 * BACKGROUND. MERGED only calls updateSession. Settings flags ensure each one-shot event is sent
 * at most once.
 */
package analytics.session

import android.os.Bundle
import app.session.SessionInfo
import app.session.SessionState
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import java.util.concurrent.TimeUnit

class SessionStateHandler(private val manager: SessionEventManager) {

    suspend fun handle(sessionEvent: SessionInfo) = manager.run {
        when (sessionEvent.getState()) {
            // session started
            SessionState.STARTED -> {
                // The counter is incremented before it is read, so the first STARTED gives 1 and
                // is tagged "launch", while later ones are tagged "altTab".
                val sessionCount = ++counter
                val eventLogger = logger
                val builder = Event.Builder("ad_start_session")
                builder.param(if (sessionCount == 1) "launch" else "altTab", "type")
                eventLogger.config.fillParams(builder)
                eventLogger.storage.fillParams(builder)
                eventLogger.eventSender.fill(builder)
                val startEvent = builder.build()
                val analytics = eventLogger.clock
                startEvent.dispatchTo(analytics)
                // Only ids 2, 3, 4, 5, 10, 20 and 30 send a milestone event.
                when (sessionEvent.getId()) {
                    2 -> analytics.send(EventImpl("start_session_2", Bundle()))
                    3 -> analytics.send(EventImpl("start_session_3", Bundle()))
                    4 -> analytics.send(EventImpl("start_session_4", Bundle()))
                    5 -> analytics.send(EventImpl("start_session_5", Bundle()))
                    10 -> analytics.send(EventImpl("start_session_10", Bundle()))
                    20 -> analytics.send(EventImpl("start_session_20", Bundle()))
                    30 -> analytics.send(EventImpl("start_session_30", Bundle()))
                }
                val currentTimeMillis = System.currentTimeMillis()
                // toHours truncates, so 47.9 hours becomes 47 and still falls inside the under-48
                // windows below.
                val hoursSinceFirstLaunch =
                    TimeUnit.MILLISECONDS.toHours(currentTimeMillis - startInfo.firstLaunchTime())
                if (sessionEvent.getId() == 2 && hoursSinceFirstLaunch < 48L && !settings.isFlagSet("session_nearest2days")) {
                    analytics.send(EventImpl("session_nearest2days", Bundle()))
                    settings.setFlag("session_nearest2days")
                }
                // The windows are half-open: 24 to under 48 hours for day1session and 48 to under
                // 72 for day2session.
                if (24L <= hoursSinceFirstLaunch && hoursSinceFirstLaunch < 48L && !settings.isFlagSet("day1session")) {
                    analytics.send(EventImpl("day1session", Bundle()))
                    settings.setFlag("day1session")
                }
                if (48L <= hoursSinceFirstLaunch && hoursSinceFirstLaunch < 72L && !settings.isFlagSet("day2session")) {
                    analytics.send(EventImpl("day2session", Bundle()))
                    settings.setFlag("day2session")
                }
                // This block runs only within 120 hours of first launch, so days5_session1_each
                // can fire only in that period.
                if (hoursSinceFirstLaunch < 120L) {
                    // Counts consecutive days with a session; a missed day restarts the count at 1.
                    val savedDay = settings.sessionDay()
                    val elapsed = currentTimeMillis - startInfo.firstLaunchTime()
                    var sessionDay = 1
                    // 86400000 ms is one day. With savedDay 1 at 30 hours, 30 falls in [24, 48),
                    // giving 2. With savedDay 2 at 40 hours, 40 is under 72, so the value stays 2.
                    // With savedDay 2 at 80 hours, neither test holds, so it resets to 1.
                    if (elapsed >= savedDay * 86400000L && elapsed < (savedDay + 1) * 86400000L) {
                        sessionDay = savedDay + 1
                    } else if (elapsed < (savedDay + 1) * 86400000L) {
                        sessionDay = savedDay
                    }
                    settings.saveSessionDay(sessionDay)
                    if (sessionDay == 5 && !settings.isFlagSet("days5_session1_each")) {
                        analytics.send(EventImpl("days5_session1_each", Bundle()))
                        settings.setFlag("days5_session1_each")
                    }
                }
                updateSession()
            }
            // session moved to background
            SessionState.MAY_STOP -> {
                // A null activity, or one that is not finishing, is treated as BACKGROUND.
                val activity = activityProvider.findActivity()
                endSession(
                    if (activity != null && activity.isFinishing) SessionReason.CLOSE
                    else SessionReason.BACKGROUND
                )
            }
            // MERGED continues the existing session without any start events.
            SessionState.MERGED -> {
                updateSession()
            }
            else -> {}
        }
    }
}
