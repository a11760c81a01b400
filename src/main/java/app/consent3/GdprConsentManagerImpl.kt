package app.consent3

import clock.Clock
import consent.storage.ConsentCache

/**
 * Keeps the GDPR consent state in its [ConsentSettings]; the stored IAB values are wiped by
 * [ClearConsentCoroutine].
 */
class GdprConsentManagerImpl(
    public override val settings: ConsentSettings,
    clock: Clock
) : ConsentCache<GdprConsentState>(settings, clock)
