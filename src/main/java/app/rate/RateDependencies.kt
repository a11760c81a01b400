/*
 * Groups the settings, analytics logger, callback subject and app version that the rate dialog's
 * button listeners share.
 */
package app.rate

import callback.CallbackSubject
import rateanalytics.RateLogger
import ratesettings.RateSettings

internal class RateDependencies(
    val settings: RateSettings,
    val logger: RateLogger,
    val callbackSubject: CallbackSubject<Int>,
    val version: String
)
