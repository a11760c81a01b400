package com.lorrafen.edm

import android.app.Activity
import android.app.ActivityManager
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RamUtilsTest {
    @Test
    fun ramUsageIsAvailableOverTotalInWholeMegabytes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = activity
        val info = ActivityManager.MemoryInfo().apply {
            availMem = 1572864L // 1.5 MB rounds to 2
            totalMem = 4L * 1048576
        }
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setMemoryInfo(info)

        assertEquals("2/4", RamUtils.getRamUsage())
    }
}
