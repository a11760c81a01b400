package lanvitec.campaign

import lanvitec.core.LanviTecType

typealias CampaignType = LanviTecType

/**
 * A cross-promo controller of one placement type.
 */
interface CampaignController {
    val type: CampaignType
}
