/*
 * A banner view built for one ad unit. It keeps that unit for comparison and an atomic flag
 * marking whether a load or a shown ad currently holds it.
 */
package maxbanner

import adunit.AdUnit
import android.annotation.SuppressLint
import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ViewConstructor")
class MaxBannerView(
    adUnit: AdUnit,
    adFormat: MaxAdFormat,
    activity: Activity,
) : MaxAdView(adUnit.adUnitId, adFormat, activity) {

    val inUse: AtomicBoolean = AtomicBoolean(false)
    val adUnit: AdUnit = adUnit
}
