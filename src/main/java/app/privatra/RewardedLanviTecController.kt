/*
 * Campaign controller for rewarded campaigns that takes all behavior from the base controller
 * typed to RewardListener. This class only fixes the campaign type and exposes the listener
 * setter.
 */
package app.privatra

import ads.playable.RewardedCampaignInfo
import app.ui.config.ScreenDependencies
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.campaign.BaseCampaignController
import lanvitec.campaign.CampaignController
import lanvitec.campaign.CampaignType
import lanvitec.dependencies.ControllerDependencies

/**
 * Rewarded cross promotion controller.
 */
class RewardedLanviTecController(
    lanviTecInfo: RewardedCampaignInfo,
    scrnDependencies: ScreenDependencies,
    dependencies: ControllerDependencies,
    networkController: LanviTecControllerImpl,
) : BaseCampaignController<RewardListener>(lanviTecInfo, scrnDependencies, dependencies, networkController), CampaignController {

    override val type: CampaignType = CampaignType.REWARDED

    /**
     * Sets rewarded controller listener.
     */
    fun setListener(listener: RewardListener?) {
        // Passing null clears the listener stored in the base controller.
        this.listener = listener
    }
}
