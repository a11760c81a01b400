/*
 * Backs euid with a preferences entry that is read on every access. The setter ignores empty input
 * and writes only when the value differs from the stored one, logging each write at FINE.
 */
package app.euid

import euidlog.EuidLogs
import euidprefs.EuidPreferences
import java.util.logging.Level

internal class EuidStoreImpl(val preferences: EuidPreferences) : EuidStore {

    override val euid: String
        get() = preferences.euid.get()

    override fun setEuid(euid: String) {
        if (euid.isEmpty()) return
        // The lock keeps the compare and the write together, so concurrent setters cannot both
        // pass the check.
        synchronized(this) {
            if (euid != this.euid) {
                preferences.euid.set(euid)
                val log = EuidLogs.log
                val level = Level.FINE
                if (log.enabled) {
                    log.delegate.log(level, "[EUID] euid updated, value = $euid")
                }
            }
        }
    }
}
