package com.lorrafen.config.utils

import analytics2.Analytics
import analytics2.EventTracker
import app.init.awaitMain
import app.init.AppStart
import com.google.gson.GsonBuilder
import com.lorrafen.analytics.event.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** A config value of the wrong type is read as null and reported as the event ad_config_parsing_issue. */
@RunWith(RobolectricTestRunner::class)
class ConfigParsingIssueTest {
    class Values(val count: Int?, val name: String?)

    @Test
    fun wrongTypeIsDroppedAndReported() {
        AppStart.components()
        val seen = CopyOnWriteArrayList<Event>()
        Analytics.init(object : EventTracker { override fun track(event: Event) { seen.add(event) } })
        val gson = GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory()).create()
        val values = gson.fromJson("""{"count":{"x":1},"name":"n"}""", Values::class.java)
        assertNull(values.count)
        assertEquals("n", values.name)
        // A wrong value of several elements is skipped whole.
        val list = gson.fromJson("""{"count":[1,2],"name":"m"}""", Values::class.java)
        assertNull(list.count)
        assertEquals("m", list.name)
        awaitMain { seen.any { it.name == "ad_config_parsing_issue" } }
    }
}
