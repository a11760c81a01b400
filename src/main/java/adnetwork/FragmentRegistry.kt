/*
 * Lists candidate consent handler classes by fully qualified name and lazily turns those present
 * at runtime into handler instances using the given Context.
 */
package adnetwork

import android.content.Context

internal class FragmentRegistry(context: Context) {

    /**
     * The loader tries these names in this order and keeps that order for the handlers it can
     * create.
     */
    val classNames: List<String> = listOf(
        "com.lorrafen.ads.fragmentation.ApplovinFragment",
        "com.lorrafen.ads.fragmentation.AdMobFragment",
        "com.lorrafen.ads.fragmentation.AmazonFragment",
        "com.lorrafen.ads.fragmentation.BidMachineFragment",
        "com.lorrafen.ads.fragmentation.FacebookFragment",
        "com.lorrafen.ads.fragmentation.InneractiveFragment",
        "com.lorrafen.ads.fragmentation.IronSourceFragment",
        "com.lorrafen.ads.fragmentation.UnityFragment",
        "com.lorrafen.ads.fragmentation.InMobiFragment",
        "com.lorrafen.ads.fragmentation.PubnativeFragment",
        "com.lorrafen.ads.fragmentation.GoogleAdManagerFragment",
        "com.lorrafen.ads.fragmentation.MolocoFragment",
        "com.lorrafen.ads.fragmentation.OguryFragment",
        "com.lorrafen.ads.fragmentation.TikTokFragment",
        "com.lorrafen.ads.fragmentation.MintegralFragment",
        "com.lorrafen.ads.fragmentation.VungleFragment",
        "com.lorrafen.ads.fragmentation.RenlaRixFragment"
    )

    /**
     * lazy runs the FragmentLoader once, on first access, and caches the list. The default
     * synchronized mode keeps concurrent first reads from loading twice. The registry passes
     * itself so the loader can read classNames.
     */
    val loader: List<AdNetworkConsentHandler> by lazy(FragmentLoader(this, context))

}
