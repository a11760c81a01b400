package adid

import core.Logger

object GoogleAdIdLog : Logger("GoogleAdId", "com.lorrafen.consent")
