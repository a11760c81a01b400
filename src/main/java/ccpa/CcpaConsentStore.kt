package ccpa

import consent4.PrefFactory
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import prefs.PrefsSource

/**
 * Keeps the CCPA state in its prefix of the consent preferences.
 */
class CcpaConsentStore(prefs: PrefFactory, defaultPrefs: PrefsSource) : CcpaStateProvider {

    private val state = prefs.prefs.stringValue(prefs.buildKey("state"), CcpaState.UNKNOWN.name)

    val settings = CcpaSettings(prefs)

    private val refreshes = PublishSubject.create<Unit>()

    override val updates: Observable<Unit> = state.asObservable().skip(1).map { }.mergeWith(refreshes)

    override fun current(): CcpaState = CcpaState.valueOf(state.get())

    fun refresh() {
        refreshes.onNext(Unit)
    }
}
