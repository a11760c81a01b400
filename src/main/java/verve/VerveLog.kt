package verve

import core.Logger

object VerveLog : Logger("Verve", "com.lorrafen.ads")
