/*
 * Shows one playable cross-promo campaign full screen, using the campaign id passed in the
 * launching intent. onCreate takes the shared playable controller from the cross-promo component
 * and checks that the id is present, that the controller exists and holds that same campaign, and
 * that the campaign is playable. If any check fails, it logs an error and finishes. Otherwise it
 * renders PlayableScreen in Compose, with a callback that closes the activity or opens links.
 * onResume reapplies edge-to-edge, immersive window settings each time the activity returns to the
 * foreground.
 */
package com.lorrafen.lanvitec.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import callbacks.CrossPromoCallbacks
import ads.playable.PlayableCampaignInfo
import component.CrossPromoComponentImpl
import links.openLink
import lanvitec.log.LogHolder
import lanvitec.ui.playable.PlayableScreen
import app.theme.LanviTecTheme

/**
 * Special class for show LanviTec
 */
class LanviTecActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher must put the campaign id under the key "campaign_id"; a missing or empty
        // value finishes the activity below.
        val campaignId = intent.getStringExtra(PARAM_CAMPAIGN_ID)
        val controller = (CrossPromoComponentImpl.get() as CrossPromoComponentImpl).controllers.playableController

        if (campaignId.isNullOrEmpty()) {
            LogHolder.logger.e("Can't show LanviTec, campaign not found")
            finish()
            return
        }

        // Guards against a stale launch: if the controller is gone or now holds a different
        // campaign than the one requested, nothing is shown.
        if (controller == null || controller.campaign.id != campaignId) {
            LogHolder.logger.e("Can't show LanviTec, invalid controller state")
            finish()
            return
        }

        // Only playable campaigns can be rendered here; any other campaign type closes the
        // activity.
        if (controller.campaign !is PlayableCampaignInfo) {
            LogHolder.logger.e("Can't show LanviTec, unknown campaign type")
            finish()
            return
        }

        // onClose ends the activity, and onLink opens the link with this activity as the context,
        // so the playable never handles navigation itself.
        val callback = object : CrossPromoCallbacks {
            override fun onClose() {
                finish()
            }

            override fun onLink(link: String) {
                openLink(this@LanviTecActivity, link)
            }
        }

        setContent {
            LanviTecTheme.ApplyTheme {
                Surface(
                    modifier = Modifier.fillMaxSize()
                ) {
                    //setup playable ui
                    PlayableScreen(
                        callback = callback,
                        campaign = controller,
                    )
                }
            }
        }
    }

    /**
     * Done on every resume rather than once, so that immersive mode is restored after the user
     * comes back, for example from an opened link.
     */
    override fun onResume() {
        super.onResume()
        actionBar?.hide()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cutout mode field exists only from Android P (API 28), hence the version check.
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Hidden bars reappear briefly when the user swipes and then hide again, without leaving
        // immersive mode.
        insetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    companion object {
        private const val PARAM_CAMPAIGN_ID = "campaign_id"
    }
}
