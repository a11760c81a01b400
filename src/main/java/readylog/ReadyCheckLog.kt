package readylog

import core.Logger

object ReadyCheckLog : Logger("ReadyCheck", "com.lorrafen.ads")
