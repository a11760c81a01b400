/*
 * Picks the personalization service endpoint by build mode: getInterstitialMlUrl returns the test
 * host when AppInfo.isTestMode reports test mode for the given context, and the production host
 * otherwise.
 */
package com.lorrafen.web.utils

import android.content.Context
import androidx.annotation.Keep
import utils.AppInfo

/** Helper for service hosts evaluation */
@Suppress("ObjectPropertyName")
object HostUtils {

    @Keep
    fun getInterstitialMlUrl(context: Context): String {
        return if (AppInfo.isTestMode(context)) {
            "https://cfg-test.appvendor.example/api/v1/personalization"
        } else {
            "https://cfg.appvendor.example/api/v1/personalization"
        }
    }
}
