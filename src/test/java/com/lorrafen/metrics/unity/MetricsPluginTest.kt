package com.lorrafen.metrics.unity

import android.app.Activity
import android.content.Context
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MetricsPluginTest {

    @Test
    fun registeredMetricsAreSetIncrementedAndKeptUntilReset() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val stored = UnityPlayer.currentActivity.getSharedPreferences("com.lorrafen.metrics.PRODUCT_METRICS", Context.MODE_PRIVATE)
        MetricsPlugin.ResetMetrics()

        MetricsPlugin.RegisterMetrics("""{"levels":0,"coins":10,"mode":"easy"}""")
        MetricsPlugin.IncMetric("levels", "1")
        MetricsPlugin.IncMetric("levels", "2")
        MetricsPlugin.IncMetric("coins", "-2.5")
        MetricsPlugin.SetMetric("mode", "hard")
        // A metric never registered is not kept; registering again keeps the values reached.
        MetricsPlugin.SetMetric("other", "1")
        MetricsPlugin.IncMetric("other", "1")
        MetricsPlugin.RegisterMetrics("""{"levels":0,"lives":3}""")
        MetricsPlugin.UnregisterMetric("mode")

        assertEquals(mapOf("levels" to "3", "coins" to "7.5", "lives" to "3"), stored.all)
        MetricsPlugin.ResetMetrics()
        assertFalse(stored.contains("levels"))
    }
}
