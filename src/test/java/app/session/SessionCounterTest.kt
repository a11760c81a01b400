package app.session

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionCounterTest {

    @Test
    fun sessionIdsCountOnWhileVisitIdsRestartWithEachAppVersion() {
        val app = RuntimeEnvironment.getApplication()
        val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        packageInfo.versionName = "1.0"
        val counter = SessionCounter(app)
        assertEquals(1 to 1, counter.nextIds())
        assertEquals(2 to 2, counter.nextIds())

        packageInfo.versionName = "1.1"
        assertEquals(3 to 1, SessionCounter(app).nextIds())
    }
}
