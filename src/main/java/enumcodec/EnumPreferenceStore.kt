/*
 * Consent cache for ConsentState values, built from settings and a clock.
 */
package enumcodec

import consent.storage.ConsentCache
import consent.storage.ConsentSettings
import clock.Clock

class EnumPreferenceStore(settings: ConsentSettings<ConsentState>, clock: Clock) :
    ConsentCache<ConsentState>(settings, clock)
