package playable

import ads.playable.CampaignInfo

/**
 * A campaign of the interstitial placement.
 */
interface InterstitialCampaignInfo : CampaignInfo
