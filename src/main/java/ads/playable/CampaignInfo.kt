/*
 * Shared campaign fields: type, id, optional weight, package name, impression and click URLs.
 */
package ads.playable

import campaign.CampaignType

interface CampaignInfo {
    val type: CampaignType
    val id: String
    val weight: Int?
    val impressionUrl: String
    val appPackageName: String
    val clickUrl: String
}
