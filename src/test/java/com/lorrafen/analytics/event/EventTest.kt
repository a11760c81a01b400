package com.lorrafen.analytics.event

import analytics2.Analytics
import analytics2.EventTracker
import app.init.AppStart
import app.lifecycle.LifecycleComponent
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTest {

    private val received = LinkedBlockingQueue<Event>()

    private val tracker = object : EventTracker {
        override fun track(event: Event) {
            received.add(event)
        }
    }

    // Analytics reads the session tracker that AppInitializer hands to LifecycleComponent.
    @Before
    fun createLifecycleComponent() {
        AppStart.components()
    }

    private fun next(name: String): Event {
        while (true) {
            val event = checkNotNull(received.poll(5, TimeUnit.SECONDS)) { "no $name event" }
            if (event.name == name) return event
        }
    }

    @Test
    fun eventSentBeforeTheTrackerIsRegisteredStillReachesIt() {
        Event.Builder("sent_before_tracker").param("0-5s", "time_05s").build().send()
        Analytics.init(tracker)

        assertEquals("0-5s", next("sent_before_tracker").data.getString("time_05s"))
    }

    @Test
    fun eachEventGetsTheGlobalParamsTheSessionAndTheNextSequenceNumber() {
        Analytics.init(tracker)
        Analytics.globalParams.putString("device_type", "phone")
        Event.Builder("first").build().send()
        Event.Builder("second").build().send()

        val first = next("first").data
        val second = next("second").data
        assertEquals("phone", second.getString("device_type"))
        assertEquals(first.getInt("seq_num") + 1, second.getInt("seq_num"))
        val session = LifecycleComponent.getInstance().params.sessionTracker.getSession()
        assertEquals(session.sessionId, second.getInt("session"))
    }

    @Test
    fun builderWritesEachValueUnderItsKeyAndHasDataFollowsTheBundle() {
        val builder = Event.Builder("ad_interstitial_limited")
        assertFalse(builder.build().hasData())

        builder.param("frequency", "reason").putInt(3, "count")
        val event = builder.build()
        assertTrue(event.hasData())
        assertEquals("frequency", event.data.getString("reason"))
        assertEquals(3, event.data.getInt("count"))
    }
}
