package ads.playable

typealias PlayableCampaign = PlayableCampaignInfo
