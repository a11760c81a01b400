package anr

import android.os.Looper
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The main looper is this test's thread: while the test does not run it, the main thread is blocked.
 * The watchdog runs on its own thread; Android's clock is moved by the test.
 */
@RunWith(RobolectricTestRunner::class)
class NewAnrDetectorTest {

    @Test
    fun mainThreadBlockedFiveSecondsIsReportedOnceAStall() {
        val reports = LinkedBlockingQueue<AnrReport>()
        val detector = NewAnrDetector { reports.add(it) }
        detector.start()
        try {
            ShadowSystemClock.advanceBy(Duration.ofMillis(4900))
            assertNull(reports.poll(1, TimeUnit.SECONDS))

            ShadowSystemClock.advanceBy(Duration.ofMillis(200))
            val report = checkNotNull(reports.poll(5, TimeUnit.SECONDS)) { "no ANR reported" }
            assertTrue(report.elapsed >= 5000)
            // The main thread's stack at that moment: this test, waiting.
            assertTrue(report.stackTrace.contains("NewAnrDetectorTest"))

            // The same stall is not reported twice.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            assertNull(reports.poll(1, TimeUnit.SECONDS))

            // The main thread answers, then blocks again: a new stall, a new report.
            shadowOf(Looper.getMainLooper()).idle()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
            checkNotNull(reports.poll(5, TimeUnit.SECONDS)) { "second stall not reported" }
        } finally {
            detector.stop()
            detector.close()
        }
    }
}
