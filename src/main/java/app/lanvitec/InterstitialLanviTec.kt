/*
 * Declares an interstitial campaign by passing its playable, screen, promo and controller
 * dependencies straight to BaseCampaign and fixing the campaign type, with no other behaviour of
 * its own.
 */
package app.lanvitec

import ads.playable.PlayableProvider

import app.ui.config.ScreenDependencies

import campaign.BaseCampaign
import campaign.Campaign
import campaign.CampaignType

import com.lorrafen.lanvitec.controller.LanviTecControllerImpl

import promo.PromoDependencies

class InterstitialLanviTec(
    playable: PlayableProvider,
    screenDependencies: ScreenDependencies,
    promoDependencies: PromoDependencies,
    controller: LanviTecControllerImpl
) : BaseCampaign<Any>(playable, screenDependencies, promoDependencies, controller), Campaign {

    override val type: CampaignType = CampaignType.INTERSTITIAL

}
