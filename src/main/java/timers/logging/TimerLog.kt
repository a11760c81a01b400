package timers.logging

import core.Logger

object TimerLog : Logger("Timer", "com.lorrafen.ads") {
    val instance: TimerLog get() = this
}
