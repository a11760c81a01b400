package networklog

import core.Logger

object AdNetworkLogger : Logger("AdNetwork", "com.lorrafen.ads")
