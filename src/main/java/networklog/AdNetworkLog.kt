package networklog

import core.Logger

object AdNetworkLog : Logger("AdNetwork", "com.lorrafen.ads")
