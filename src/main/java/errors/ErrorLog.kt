package errors

import core.Logger

object ErrorLog : Logger("Error", "com.lorrafen.analytics") {
    val channel: ErrorLog get() = this
}
