/*
 * Consent settings entry that holds a ConsentState, stored through the given converter with the
 * given default.
 */
package enumcodec

import consent.storage.SharedPrefsConsentSettings
import consent4.PrefFactory
import prefs.Preference

class EnumPreference(
    prefs: PrefFactory,
    defaultValue: ConsentState,
    converter: Preference.PrefsSerializer<ConsentState>,
) : SharedPrefsConsentSettings<ConsentState>(prefs, defaultValue, converter)
