package facebook

import core.Logger

object FacebookLog : Logger("Facebook", "com.lorrafen.ads")
