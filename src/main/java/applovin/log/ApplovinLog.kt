package applovin.log

import core.Logger

object ApplovinLog : Logger("Applovin", "com.lorrafen.ads")
