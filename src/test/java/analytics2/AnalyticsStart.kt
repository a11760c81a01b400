package analytics2

import app.init.AppStart
import consent.impl.ConsentManager
import org.robolectric.RuntimeEnvironment
import region.Region

/**
 * The analytics tracker that the application's start made, with consent given: the e-privacy answer
 * stored with Firebase and ETS allowed, in the EU, where it is asked for; so Facebook, which the
 * answer does not name, is not allowed.
 */
fun analyticsStart(): AnalyticsTracker {
    AppStart.components()
    val privacy = ConsentManager.get(RuntimeEnvironment.getApplication()).component.repository
    privacy.consentPrefs.source.prefs.preferences.edit()
        .putString("privacyConsent_analyticsConsent", """{"ETS":true,"FIREBASE":true}""").commit()
    privacy.privacyConsent.onRegionChanged(Region.EU)
    return AnalyticsTracker.getInstance()
}
