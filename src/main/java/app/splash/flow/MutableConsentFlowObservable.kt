/*
 * Holds the flag, which starts false and can only be set from within this module.
 */
package app.splash.flow

internal class MutableConsentFlowObservable : ConsentFlowObservable {
    override var value: Boolean = false
        internal set

    override fun toString(): String =
        "MutableSplashFlowObservable(name='consentFlow', value=$value)"
}
