package calls

import adslog.AdsLog
import java.util.logging.Level

object AdapterCalls {
    @JvmStatic
    fun run(call: () -> Unit) {
        try {
            call()
        } catch (exception: Exception) {
            if (AdsLog.enabled) {
                AdsLog.delegate.log(Level.SEVERE, "Adapter call failed", exception)
            }
        }
    }
}
