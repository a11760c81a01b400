package sync

import core.Logger

object SyncLog : Logger("Sync", "com.lorrafen.consent")
