package maxsdk

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import io.reactivex.Completable
import max.MaxMediatorConfig

/**
 * The AppLovin MAX SDK as a MAX mediator reaches it: its initialization, its network config (on or
 * off, the extra parameters each ad view takes) and the revenue report of each impression.
 */
class MaxNetworkWrapper(private val context: Context, val config: Impl, private val revenue: MaxWrapper) {

    // The SDK is initialized before the ads are (AdsInit).
    val flow: Completable = Completable.complete()

    val isInitialized: Boolean
        get() = AppLovinSdk.getInstance(context).isInitialized

    fun report(newAd: AdInfo, isImpression: Boolean) {
        if (isImpression) revenue.trackImpression(newAd, newAd.placement)
    }

    /** The SDK's side: [sdk] gives the MAX config in force. */
    class Impl(val sdk: Sdk)

    fun interface Sdk {
        fun getNetworkConfig(): MaxMediatorConfig
    }
}
