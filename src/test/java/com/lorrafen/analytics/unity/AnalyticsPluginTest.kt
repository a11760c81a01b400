package com.lorrafen.analytics.unity

import analytics2.Analytics
import analytics2.EventTracker
import app.init.AppStart
import app.init.awaitMain
import com.lorrafen.analytics.event.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AnalyticsPluginTest {

    @Test
    fun aTrackerRegisteringLaterGetsEarlierEventsInOrderWithoutRemovedProperties() {
        AppStart.components()
        AnalyticsPlugin.AnalyticsSetProperty("gone", "x")
        AnalyticsPlugin.AnalyticsRemoveProperty("gone")
        AnalyticsPlugin.AnalyticsSendEvent("level_won", """{"level":12,"hint":"no"}""")
        AnalyticsPlugin.AnalyticsSendEvent("level_lost", "{}")

        // Analytics keeps the events until a tracker registers, then hands them over in order.
        val seen = CopyOnWriteArrayList<Event>()
        Analytics.init(object : EventTracker {
            override fun track(event: Event) { seen.add(event) }
        })
        awaitMain { seen.any { it.name == "level_lost" } }

        val won = seen.single { it.name == "level_won" }.data
        val lost = seen.single { it.name == "level_lost" }.data
        assertEquals("no", won.getString("hint"))
        assertFalse(won.containsKey("gone"))
        assertEquals(won.getInt("seq_num") + 1, lost.getInt("seq_num"))
    }
}
