package ads.easyads.logging

import core.Logger

object BidLog : Logger("Bid", "com.lorrafen.ads")
