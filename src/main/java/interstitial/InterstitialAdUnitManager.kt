package interstitial

import com.lorrafen.ads.AdType
import ads.interstitial2.FullscreenAd
import dalvavel.NetworkProvider
import dalvavel.DalvaVelManager
import app.brivitra.DalvaVelConfig
import postbiddeps.DalvaVelDependencies
import app.dalvavel.DalvaVelListener

/**
 * Post-bid manager for interstitial networks.
 */
internal class InterstitialAdUnitManager(
    adType: AdType,
    listener: DalvaVelListener?,
    provider: NetworkProvider<InterstitialNetwork>,
    config: DalvaVelConfig,
    dependencies: DalvaVelDependencies
) : DalvaVelManager<FullscreenAd, InterstitialDalvaVelParams, InterstitialNetwork>(adType, listener, provider, config, dependencies)
