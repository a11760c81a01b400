/*
 * Singleton Logger built with the name "EasyAdsBase" and "com.lorrafen.ads".
 */
package ads.easyads.logging

import core.Logger

internal object EasyAdsBaseLogger : Logger("EasyAdsBase", "com.lorrafen.ads")
