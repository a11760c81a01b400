package lanvitec

import rewarded.RewardedAd

/**
 * A rewarded cross-promo ad, shown when no mediator ad is available.
 */
interface LanviTecRewarded : RewardedAd
