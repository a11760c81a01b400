package connectivity

import core.Logger

object ConnectivityLogger : Logger("Connectivity", "com.lorrafen.consent")
