/*
 * Narrows campaign lists from a campaign source to active campaigns with unique ids and picks a
 * selection mode for them; subclasses only fix the campaign type.
 */
package campaigns

import ads.playable.CampaignInfo
import lanvitec.CampaignPicker.PickMode
import sources.CampaignSource

internal abstract class CampaignRepository<CampaignType : CampaignInfo>(
    val campaignSource: CampaignSource<CampaignType>
) {

    /**
     * Keeps one campaign per id; when any campaign has a weight, campaigns without a positive weight are dropped.
     */
    fun getActiveCampaigns(campaigns: List<CampaignType>?): ArrayList<CampaignType> {
        var hasWeight = false
        val distinctCampaigns = campaigns?.asSequence()
            ?.filter { campaignSource.isActive(it) }
            ?.onEach { if (it.weight != null) hasWeight = true }
            ?.distinctBy(CampaignToIdMapper)
            ?.toList()
        // For example, weights null, 2 and 0 keep only the weight-2 campaign, and all-null weights
        // keep every campaign. A null list gives an empty result.
        return (distinctCampaigns ?: emptyList()).filterTo(ArrayList()) {
            hasWeight.not() || it.weight?.let { weight -> weight > 0 } == true
        }
    }

    companion object {
        @JvmStatic
        fun pickMode(
            campaigns: ArrayList<out CampaignInfo>
        ): PickMode {
            // A single weighted campaign is enough to switch to RANDOM.
            val anyWithWeight = campaigns.any { it.weight != null }
            return if (anyWithWeight) PickMode.RANDOM else PickMode.CONSECUTIVE
        }
    }
}
