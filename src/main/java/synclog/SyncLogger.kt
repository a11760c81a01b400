package synclog

import core.Logger

object SyncLogger : Logger("Sync", "com.lorrafen.consent")
