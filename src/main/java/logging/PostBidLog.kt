package logging

import core.Logger

object PostBidLog : Logger("PostBid", "com.lorrafen.ads")
