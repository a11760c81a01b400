package maxsdk

import adrequest.AdRequest
import com.applovin.mediation.MaxAdWaterfallInfo
import com.lorrafen.ads.AdType

object AdErrorFactory {

    /** The waterfall one request went through ([didLoadAd] when known). */
    fun create(waterfall: MaxAdWaterfallInfo?, request: AdRequest, type: AdType, didLoadAd: Boolean?): WaterfallInfo =
        createWaterfallInfo(waterfall, request.impressionId, type, didLoadAd)
}
