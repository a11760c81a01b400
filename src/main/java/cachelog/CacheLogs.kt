package cachelog

import core.Logger

object CacheLogs : Logger("Cache", "com.lorrafen.lanvitec")
