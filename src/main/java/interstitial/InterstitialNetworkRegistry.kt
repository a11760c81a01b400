/*
 * Builds the fixed set of interstitial post-bid adapters, one per network module. Each adapter is
 * wrapped with its module and the shared InterstitialDependencies. The registry is the unfiltered
 * NetworkProvider, and InterstitialNetworkFilter narrows it by each adapter's network. The set is
 * created once during construction, so every adapter is instantiated eagerly, whether or not the
 * filter later keeps it.
 */
package interstitial

import adagio.AdagioInterstitialAdapter
import adagio.AdagioModule
import adagiodeps.AdagioInterstitialDependencies
import applovin.AppLovinInterstitialAdapter
import applovin.AppLovinModule
import applovindeps.AppLovinInterstitialDependencies
import clock.Clock
import facebook.FacebookInterstitialAdapter
import facebook.FacebookModule
import facebookdeps.FacebookInterstitialDependencies
import interstitialdeps.InterstitialDependencies
import pangle.PangleInterstitialAdapter
import pangle.PangleModule
import pangledeps.PangleInterstitialDependencies
import pangleprotocol.PangleProtocolInterstitialAdapter
import pangleprotocol.PangleProtocolModule
import pangleprotocoldeps.PangleProtocolInterstitialDependencies
import dalvavel.NetworkProvider
import primary.PrimaryInterstitialAdapter
import primary.PrimaryModule
import primarydeps.PrimaryInterstitialDependencies
import protocol.ProtocolInterstitialAdapter
import protocol.ProtocolModule
import protocoldeps.ProtocolInterstitialDependencies
import secondary.SecondaryInterstitialAdapter
import secondary.SecondaryModule
import secondarydeps.SecondaryInterstitialDependencies
import analytics2.Analytics
import analytics2.ConfigurableTracker
import unity.UnityInterstitialAdapter
import unity.UnityModule
import unitydeps.UnityInterstitialDependencies
import vungle.VungleInterstitialAdapter
import vungle.VungleModule
import vungledeps.VungleInterstitialDependencies
import yandex.YandexInterstitialAdapter
import yandex.YandexModule
import yandexdeps.YandexInterstitialDependencies

/**
 * Interstitial networks repository.
 */
internal class InterstitialNetworkRegistry(
    dependencies: InterstitialDependencies,

    protocol: ProtocolModule,
    primary: PrimaryModule,
    secondary: SecondaryModule,
    appLovin: AppLovinModule,
    vungle: VungleModule,
    facebook: FacebookModule,
    yandex: YandexModule,
    pangle: PangleModule,
    unity: UnityModule,
    adagio: AdagioModule,

    pangleProtocol: PangleProtocolModule
) : NetworkProvider<InterstitialNetwork> {

    private val calendar: Clock = dependencies.core.calendar
    /**
     * The shared Analytics object serves directly as the ConfigurableTracker, the same object that
     * AdDependencies returns.
     */
    private val clock: ConfigurableTracker = Analytics

    /**
     * setOf with several elements keeps insertion order, so iterating networks follows this
     * listing. InterstitialNetworkFilter keeps that order through filter and toSet. The listing
     * differs from the constructor order: Unity comes before Pangle, and iteration sees the order
     * written here.
     */
    override val networks: Set<InterstitialNetwork> = setOf(
        ProtocolInterstitialAdapter(ProtocolInterstitialDependencies(protocol, dependencies)),
        PrimaryInterstitialAdapter(PrimaryInterstitialDependencies(primary, dependencies)),
        SecondaryInterstitialAdapter(SecondaryInterstitialDependencies(secondary, dependencies)),
        AppLovinInterstitialAdapter(AppLovinInterstitialDependencies(appLovin, dependencies)),
        VungleInterstitialAdapter(VungleInterstitialDependencies(vungle, dependencies)),
        FacebookInterstitialAdapter(FacebookInterstitialDependencies(facebook, dependencies)),
        YandexInterstitialAdapter(YandexInterstitialDependencies(yandex, dependencies)),
        UnityInterstitialAdapter(UnityInterstitialDependencies(unity, dependencies)),
        PangleInterstitialAdapter(PangleInterstitialDependencies(pangle, dependencies)),
        AdagioInterstitialAdapter(AdagioInterstitialDependencies(adagio, dependencies)),
        PangleProtocolInterstitialAdapter(PangleProtocolInterstitialDependencies(pangleProtocol, dependencies))
    )
}
