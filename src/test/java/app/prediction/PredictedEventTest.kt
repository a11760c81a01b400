package app.prediction

import analytics.session.SessionEventLogger
import analytics2.Analytics
import analytics2.AnalyticsTracker
import analytics2.EventTracker
import app.init.AppStart
import app.init.awaitMain
import app.session.SessionState
import app.session.SessionTrackerImpl
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PredictedEventTest {

    @Test
    fun aSessionEndedInTheBackgroundIsSentAsClosedAtTheNextStart() {
        val sessions = AppStart.components().params.sessionTracker as SessionTrackerImpl
        val manager = AnalyticsTracker.get(RuntimeEnvironment.getApplication()).sessionEventManager
        val logger = manager.logger
        sessions.changeState(SessionState.STOPPED)
        logger.tracker.file.delete()
        val starts = manager.counter
        sessions.changeState(SessionState.STARTED)
        awaitMain { manager.counter > starts }
        sessions.changeState(SessionState.MAY_STOP)
        awaitMain { logger.tracker.file.exists() }
        sessions.changeState(SessionState.STOPPED)

        val events = CopyOnWriteArrayList<Event>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) {
                if (event.name == "ad_end_session") events.add(event)
            }
        })
        // The next start's logger sends the saved event, as closed, and clears it.
        SessionEventLogger(logger.config, logger.storage, logger.eventSender, logger.sessionRepository, logger.tracker)
        awaitMain { events.isNotEmpty() && !logger.tracker.file.exists() }
        assertEquals("CLOSE", events.single().data.getString("reason"))
    }
}
