package crashlytics

import java.util.concurrent.atomic.AtomicBoolean

object CrashlyticsState {
    val enabled = AtomicBoolean(false)
}
