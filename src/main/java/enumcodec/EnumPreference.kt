package enumcodec

import consent.storage.ConsentCacheProvider
import consent.storage.SharedPrefsConsentSettings
import consent4.PrefFactory
import prefs.Preference

/**
 * Shared-preferences settings for ConsentState. The converter decides how each value is stored as
 * a string.
 */
internal class EnumPreference(
    prefFactory: PrefFactory,
    caches: ConsentCacheProvider<ConsentState>,
    converter: Preference.PrefsSerializer<ConsentState>,
) : SharedPrefsConsentSettings<ConsentState>(prefFactory, caches, converter)
