package mediatorlog

import core.Logger

object MediatorLog : Logger("Mediator", "com.lorrafen.ads") {
    val LOG: MediatorLog get() = this
}
