/*
 * The four states the consent screen moves through, observed by ConsentActivity.
 */
package com.lorrafen.consent2.ui.consent

import consent.impl.WidgetState

sealed interface ConsentState {
    object Hidden : ConsentState
    object Idle : ConsentState
    data class ShowConsent(
        val requestState: WidgetState
    ) : ConsentState

    object Processing : ConsentState
}
