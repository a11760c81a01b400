package ads.rewarded

import core.Logger

object RewardedLogger : Logger("Rewarded", "com.lorrafen.ads")
