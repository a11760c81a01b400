/*
 * A one-argument function whose kind picks the action on receiver. Kind 0 stores p1 as the
 * UserIdentifiersEnricher's euid and returns Unit. Kind 1 builds a ConsentViewModelFactory for the
 * Fragment p1 from the factory's consent objects. Any other kind ignores p1 and returns the
 * SyncManager's current consent.
 */
package consumers

import androidx.fragment.app.Fragment
import app.consent.ui.ConsentFragmentFactory
import consentlog.ConsentLoggerImpl
import app.consent.ui2.ConsentViewModelFactory
import app.consent.sync.SyncManager

internal class DispatchingFunction(
    private val kind: Int,
    private val receiver: Any,
) : (Any?) -> Any? {
    /**
     * A receiver or p1 of the wrong type for the kind throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            receiver as UserIdentifiersEnricher
            receiver.euid = p1 as String
            Unit
        }
        1 -> {
            receiver as ConsentFragmentFactory
            with(receiver) {
                ConsentViewModelFactory(
                    p1 as Fragment,
                    navigator = consent.consentNavigator,
                    consentManager = consent.component.consentManager2,
                    consentLogger = ConsentLoggerImpl(consent.regionCode, ticker),
                    resourceProvider = consent.component.resources
                )
            }
        }
        else -> {
            receiver as SyncManager
            receiver.dataSources.consent.getConsent()
        }
    }
}
