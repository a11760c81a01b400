/*
 * Initializes the HyBid SDK for this network wrapper with the app token from the network config
 * and the application context. HyBid reports a boolean to its listener: true calls the success
 * callback and false calls the failure callback.
 */
package renmevan

import android.app.Application
import app.context.AppDependencies
import ads.config.DalvaVelConfig
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid
import network.wrapper.BaseAdNetworkWrapper
import network.wrapper.InitFailureCallback
import network.wrapper.InitSuccessCallback
import preferences.AdsPreferences

internal class RenmeVanAdapter(
    network: AdNetwork,
    preferences: AdsPreferences,
    appDependencies: AppDependencies
) : BaseAdNetworkWrapper<DalvaVelConfig>(network, preferences, appDependencies) {

    override fun initialize(success: InitSuccessCallback, error: InitFailureCallback) {
        HyBid.initialize(
            config.getAppToken(),
            context.applicationContext as Application,
            HyBid.InitialisationListener {
                if (it) {
                    success.invoke()
                } else {
                    error.invoke()
                }
            }
        )
    }
}
