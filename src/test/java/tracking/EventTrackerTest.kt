package tracking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @Test
    fun installationIdIsMadeOnceAndKeptAcrossRestartsUntilTheAppDataIsCleared() {
        val app = RuntimeEnvironment.getApplication()
        val first = EventTracker(app).installationIdStream.blockingFirst()
        assertTrue(first.isNotBlank())
        assertEquals(first, EventTracker(app).installationIdStream.blockingFirst())

        app.getSharedPreferences("event_tracker", 0).edit().clear().commit()
        assertNotEquals(first, EventTracker(app).installationIdStream.blockingFirst())
    }

    @Test
    fun advertisingIdIsNotAskedForOnTheMainThread() {
        // The test runs on the main thread, where Play services refuses the lookup with an
        // IllegalStateException; without Play services the lookup fails, but not for that reason.
        val request = EventTracker(RuntimeEnvironment.getApplication()).advertisingIdRequest().test()
        assertTrue(request.awaitTerminalEvent(10, TimeUnit.SECONDS))
        val error = request.errors().single()
        assertFalse(error.toString(), error is IllegalStateException)
    }
}
