package consent.storage

import iv.ChangeEmitter
import app.consent3.GdprConsentCache
import prefs.Preference
import clock.Clock

abstract class ConsentCache<ConsentState : ConsentStateType>(
    protected val settings: ConsentSettings<ConsentState>,
    clock: Clock
) {

    private val changeEmitter = ChangeEmitter<Unit>()
    private val state: Preference<ConsentState> = settings.state
    val changeEvents: ChangeEmitter<Unit> = changeEmitter

    val lastModifiedTimestamp: Long
        get() = settings.lastModifiedTimestamp.get()

    open fun getState(): ConsentState {
        return state.get()
    }

    fun emitChange() {
        changeEmitter.emit(Unit)
    }

    fun setState(value: ConsentState) {
        // One reading of the clock feeds both timestamps, so on the first write they are equal.
        val now = System.currentTimeMillis()
        state.set(value)
        settings.apply {
            // Written only on the first setState, so later writes keep the original time.
            if (firstModifiedTimestamp.isSet().not()) {// 이미 값이 있나?
                firstModifiedTimestamp.set(now)
            }
            // GdprConsentCache never updates lastModifiedTimestamp here; it still records
            // firstModifiedTimestamp.
            if (this@ConsentCache is GdprConsentCache) return@apply
            lastModifiedTimestamp.set(now)
        }
        emitChange()
    }
}
