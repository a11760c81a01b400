package lanvitec.campaign

import ads.playable.CampaignInfo
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.api.ApiResult
import app.privatra.RewardListener
import app.ui.config.ScreenDependencies
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import com.lorrafen.lanvitec.ui.LanviTecActivity
import component.CrossPromoComponentImpl
import kotlinx.coroutines.launch
import lanvitec.dependencies.ControllerDependencies
import lanvitec.tracker.trackClick
import lanvitec.tracker.trackImpression
import lanvitec.ui.playable.CampaignModel
import links.openLink
import scopes.CrossPromoScopes
import ads.playable.PlayableCampaignInfo

/**
 * Shows one cross-promo campaign in LanviTecActivity and reports its impression, click and close.
 */
open class BaseCampaignController<L>(
    override val campaign: CampaignInfo,
    val screenDependencies: ScreenDependencies,
    val dependencies: ControllerDependencies,
    val networkController: LanviTecControllerImpl,
) : CampaignModel {

    var listener: L? = null

    fun show(activity: Activity): Boolean {
        CrossPromoComponentImpl.instance().controllers.playableController = this
        activity.startActivity(
            Intent(activity, LanviTecActivity::class.java).putExtra("campaign_id", campaign.id)
        )
        return true
    }

    open fun saveLastSessionShown() {
        dependencies.preferences.edit().putLong("cross_promo_last_shown", System.currentTimeMillis()).apply()
    }

    override fun onShown() {
        dependencies.impressionStore.increment(campaign.id)
        saveLastSessionShown()
        (listener as? CampaignListener)?.onShow()
        CrossPromoScopes.scope.launch { dependencies.tracker.trackImpression(campaign as PlayableCampaignInfo) }
    }

    /** The click URL answers with the store link in its Location header, which is opened. */
    override fun onClicked(context: Context) {
        CrossPromoScopes.scope.launch {
            val result = dependencies.tracker.trackClick(campaign as PlayableCampaignInfo)
            if (result is ApiResult.Success<*>) {
                CrossPromoScopes.mainScope.launch { openLink(context, result.data as String) }
            }
        }
    }

    /** A rewarded campaign that was shown without an error grants its reward before it closes. */
    override fun onClosed(completed: Boolean) {
        val listener = listener
        if (completed && listener is RewardListener) {
            listener.onReward()
        }
        (listener as? CampaignListener)?.onClose()
    }
}
