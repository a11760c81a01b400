package com.lorrafen.unity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateUsHelperTest {

    @Test
    fun theStorePageOpensInTheStoreApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = activity

        RateUsHelper.OpenAppInPlayStore("com.lorrafen.crossword.puzzles")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("market://details?id=com.lorrafen.crossword.puzzles"), started.data)
    }
}
