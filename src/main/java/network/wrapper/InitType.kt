package network.wrapper

/**
 * Who initialized an ad network: the AppLovin mediation adapter or the ads module itself; [type]
 * is the "type" parameter of the "ad_adnetwork_init" event.
 */
enum class InitType(val type: String) {
    APPLOVIN("applovin"),
    ADS_MODULE("ads_module")
}
