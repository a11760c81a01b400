package migration.logging

import core.Logger

object MigrationLogger : Logger("Migration", "com.lorrafen.app")
