package rewardedlog

import core.Logger

object RewardedLog : Logger("Rewarded", "com.lorrafen.ads")
