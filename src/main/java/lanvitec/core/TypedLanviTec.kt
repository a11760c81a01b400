package lanvitec.core

typealias TypedLanviTec = lanvitec.campaign.CampaignController

typealias BaseLanviTecController<L> = lanvitec.campaign.BaseCampaignController<L>
