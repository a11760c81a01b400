package anr

import android.os.Process
import config.AnrKillerConfig
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowSystemClock

/** The main looper is this test's thread: while the test does not run it, the main thread is blocked. */
@RunWith(RobolectricTestRunner::class)
class AnrKillerTest {

    @Test
    fun afterTheTriggerAMainThreadBlockedPastTheConfiguredTimeoutIsReportedAndTheProcessKilled() {
        val config = AnrKillerConfig(true, 3000L, 2, true, DelayMode.AFTER_TRIGGER)
        val reports = LinkedBlockingQueue<AnrReport>()
        val killer = AnrKiller({ config }, { reports.add(it) })
        try {
            val loop = CoroutineScope(Dispatchers.Default).launch(block = AnrKillerLoop(killer, null))
            Thread.sleep(200)
            assertFalse("started before the trigger", loop.isCompleted)
            killer.setTrigger(Job().apply { complete() })
            runBlocking { loop.join() }

            ShadowSystemClock.advanceBy(Duration.ofMillis(2900))
            assertNull(reports.poll(1, TimeUnit.SECONDS))
            assertFalse(ShadowProcess.wasKilled(Process.myPid()))

            ShadowSystemClock.advanceBy(Duration.ofMillis(200))
            val report = checkNotNull(reports.poll(5, TimeUnit.SECONDS)) { "no ANR reported" }
            assertTrue(report.elapsed >= 3000)
            // The kill follows the report on the watchdog's thread.
            val end = System.currentTimeMillis() + 2000
            while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < end) Thread.sleep(10)
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        } finally {
            killer.stop()
            killer.close()
            ShadowProcess.clearKilledProcesses()
        }
    }
}
