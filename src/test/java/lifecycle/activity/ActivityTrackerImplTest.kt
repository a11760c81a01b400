package lifecycle.activity

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerImplTest {

    @Test
    fun inStateFlowGivesTheNewestMatchThenOnlyLaterEventsInThoseStates() {
        val tracker = ActivityTrackerImpl()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
        val older = Robolectric.buildActivity(Activity::class.java).setup()
        val newer = Robolectric.buildActivity(Activity::class.java).setup()

        val seen = mutableListOf<Activity>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            tracker.asActivityInStateFlow(102).collect { seen += it }
        }
        newer.pause().stop()
        older.pause().resume()
        job.cancel()

        assertEquals(listOf(newer.get(), older.get()), seen)
        assertEquals(older.get(), tracker.findResumedActivity())
    }
}
