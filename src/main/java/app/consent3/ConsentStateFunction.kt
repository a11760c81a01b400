package app.consent3

import consent.impl.ConsentState

/**
 * Passes the consent state through, ignoring the trigger value
 */
class ConsentStateFunction : (ConsentState, Unit) -> ConsentState {
    /**
     * Returns the given state unchanged; the second argument is never read.
     */
    override fun invoke(p1: ConsentState, p2: Unit): ConsentState = p1
}
