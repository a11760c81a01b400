/*
 * Extends the campaign listener with a single callback for granting a reward.
 */
package app.privatra

import lanvitec.campaign.CampaignListener

interface RewardListener : CampaignListener {
    fun onReward()
}
