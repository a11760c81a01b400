package campaign

import ads.playable.PlayableProvider
import android.app.Activity
import android.content.Intent
import app.ui.config.ScreenDependencies
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import promo.PromoDependencies

/**
 * A cross-promo campaign shown full screen in LanviTecActivity; [interstitial] is told when it
 * closes.
 */
open class BaseCampaign<L>(
    val playable: PlayableProvider,
    val screenDependencies: ScreenDependencies,
    val promoDependencies: PromoDependencies,
    val controller: LanviTecControllerImpl
) {
    var interstitial: (() -> Unit)? = null

    fun show(activity: Activity): Boolean {
        val campaign = playable.campaign ?: return false
        activity.startActivity(
            Intent().setClassName(activity, "com.lorrafen.lanvitec.ui.LanviTecActivity")
                .putExtra("campaign_id", campaign.id)
        )
        return true
    }
}
