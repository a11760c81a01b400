package etslog

import core.Logger

object SdkLogs {
    val network = Logger("Network", "com.lorrafen.analytics")
}
