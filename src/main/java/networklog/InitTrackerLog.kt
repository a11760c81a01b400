package networklog

import core.Logger

object InitTrackerLog : Logger("InitTracker", "com.lorrafen.ads")
