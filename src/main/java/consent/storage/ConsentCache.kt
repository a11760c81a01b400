/*
 * Keeps a consent state in preferences and tells listeners when it is replaced. setState writes
 * the state first. It records the first-change time once, and records the last-change time unless
 * the instance is a GdprConsentManagerImpl. Only then does it fire changeEvents, so subscribers
 * read the new values.
 */
package consent.storage

import io.reactivex.subjects.PublishSubject
import app.consent3.GdprConsentManagerImpl
import prefs.Preference
import clock.Clock

abstract class ConsentCache<ConsentState : ConsentStateType>(
    settings: ConsentSettings<ConsentState>,
    clock: Clock
) {

    protected open val settings: ConsentSettings<ConsentState> = settings

    /**
     * PublishSubject has no replay, so a subscriber receives only the changes emitted after it
     * subscribes.
     */
    private val changeEmitter = PublishSubject.create<Unit>()
    /**
     * The wrapper is fetched once, when the object is built, and then reused for every read and
     * write.
     */
    internal val state: Preference<ConsentState> = settings.state
    val changeEvents: PublishSubject<Unit> = changeEmitter

    val lastModifiedTimestamp: Long
        get() = settings.lastModifiedTimestamp.get()

    open fun getState(): ConsentState {
        return state.get()
    }

    fun emitChange() {
        changeEmitter.onNext(Unit)
    }

    fun setState(value: ConsentState) {
        val now = System.currentTimeMillis()
        state.set(value)
        settings.apply {
            if (firstModifiedTimestamp.isSet().not()) {// 이미 값이 있나?
                firstModifiedTimestamp.set(now)
            }
            // GdprConsentManagerImpl never updates lastModifiedTimestamp here; it still records
            // firstModifiedTimestamp.
            if (this@ConsentCache is GdprConsentManagerImpl) return@apply
            lastModifiedTimestamp.set(now)
        }
        emitChange()
    }
}
