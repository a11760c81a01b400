/*
 * Singleton Logger built with the name "EasyAdsSilent"; EasyAdsLogger's level changes skip it.
 */
package ads.easyads.logging

import core.Logger

internal object EasyAdsSilentLogger : Logger("EasyAdsSilent", "com.lorrafen.ads")
