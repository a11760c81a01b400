/*
 * Defines a closed catalogue of ad network descriptors as singleton objects, each carrying a
 * lookup name, an SDK version string, a privacy policy URL and optional ids. Four abstract bases
 * fill these fields in different ways. Standalone networks set their own values. Extensions
 * forward every member they do not override to a base network by delegation. Mediation layers copy
 * three fields from another network. Plain networks carry no consent or IAB data. The companion
 * builds a name-to-object map on first use; fromString resolves exact names through it and falls
 * back to Unknown, and unifyAdNetwork uses it through adProvider to collapse an extension back to
 * its base network.
 */
package com.lorrafen.ads

import androidx.annotation.Keep

@Keep
public sealed interface AdNetwork {

    public val networkName: String
    /**
     * No name listed here is a key of the companion map, so fromString("vungle") returns Unknown,
     * not Vungle; nothing in this file reads the set beyond storing it.
     */
    public val oldValues: Set<String>
    public val version: String
    public val privacyPolicyUrl: String

    /**
     * Network identifier in agapId. If null, then network is not defined in agapId
     */
    public val agapId: Int?

    public val titleResId: Int?
    public val descriptionResId: Int?

    public val iabVendorId: Int?
    public val isIabPartner: Boolean
    /**
     * BaseAdNetwork defaults this to true, and only TikTok passes false. Extensions, mediation
     * objects and BaseNetwork objects report false even when their base network reports true.
     */
    public val isConsentable: Boolean

    /**
     * Every implementation shown returns networkName, so string conversion yields the key that
     * fromString accepts.
     */
    override fun toString(): String

    /**
     * Base for a directly integrated network, and the only one of the four classes that lets an
     * object choose isConsentable; the other three fix it to false.
     */
    public abstract class BaseAdNetwork(
        override val networkName: String,
        override val oldValues: Set<String> = emptySet(),
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        override val titleResId: Int? = null,
        override val descriptionResId: Int? = null,
        override val iabVendorId: Int? = null,
        override val isConsentable: Boolean = true
    ) : AdNetwork {

        /**
         * The provider is the object's own name, so unifyAdNetwork on a listed base network looks
         * that name up and gets the same object back: AdMob.unifyAdNetwork() returns AdMob.
         */
        override val adProvider: String? get() = networkName

        /**
         * Derived from iabVendorId on each read: AdMob has 755 and so is a partner, while Applovin
         * sets none and is not.
         */
        override val isIabPartner: Boolean get() = iabVendorId != null

        override fun toString(): String = networkName
    }

    /**
     * An extra name for a base network. The interface members it does not override, including
     * adProvider, version, privacyPolicyUrl, agapId, the resource ids and iabVendorId, are
     * forwarded to baseAdNetwork. Because adProvider is forwarded, AdMobDalvaVel reports "admob"
     * and unifies to AdMob.
     */
    public abstract class AdNetworkExtension(
        override val networkName: String,
        baseAdNetwork: BaseAdNetwork,
        override val oldValues: Set<String> = emptySet(),
    ) : AdNetwork by baseAdNetwork {

        /**
         * Overrides the delegated value, so AdMobNative reports false although AdMob reports true.
         */
        override val isConsentable: Boolean = false

        /**
         * Reads the forwarded iabVendorId, so an extension matches its base: InMobiNative gets 333
         * from InMobi and is a partner.
         */
        override val isIabPartner: Boolean get() = iabVendorId != null

        /**
         * Returns the extension's own name rather than the base's, for example "admob_native" and
         * not "admob".
         */
        override fun toString(): String = networkName
    }

    /**
     * A mediation layer takes its version, privacy URL and agapId from whatever network each
     * object passes in. Its provider, resource ids, vendor id and old values are fixed empty.
     */
    public abstract class MediationAdNetwork(
        override val networkName: String,
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int?,
    ) : AdNetwork {

        /**
         * With no provider, unifyAdNetwork returns the mediation object itself, not the network
         * its fields were copied from.
         */
        override val adProvider: String? = null
        override val titleResId: Int? = null
        override val descriptionResId: Int? = null
        /**
         * A null vendor id makes isIabPartner false for every mediation object, including
         * AdMobMediation, whose source AdMob has 755.
         */
        override val iabVendorId: Int? = null
        override val isConsentable: Boolean = false
        override val oldValues: Set<String> = emptySet()

        override val isIabPartner: Boolean get() = iabVendorId != null

        override fun toString(): String = networkName
    }

    /**
     * Base for entries outside the other three groups. adProvider defaults to null, so LanviTec
     * and Debug unify to themselves; only Unknown sets a provider.
     */
    public abstract class BaseNetwork(
        override val adProvider: String? = null,
        override val networkName: String,
        override val oldValues: Set<String> = emptySet(),
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        override val titleResId: Int? = null,
        override val descriptionResId: Int? = null,
        override val iabVendorId: Int? = null
    ) : AdNetwork {

        /**
         * Fixed at false, with no constructor parameter to change it.
         */
        override val isConsentable: Boolean = false

        /**
         * No BaseNetwork object here passes a vendor id, so this is false for LanviTec, Unknown
         * and Debug.
         */
        override val isIabPartner: Boolean get() = iabVendorId != null

        override fun toString(): String = networkName
    }

    /**
     * AdProvider from free floating point that should be unified as mediation system.
     * i.e. AdmobDalvaVel -> Admob, AmazonDalvaVel -> Amazon
     */
    public val adProvider: String?


    public fun unifyAdNetwork(): AdNetwork {
        // The provider is looked up by networkName. For example, AdMobDalvaVel has the provider
        // "admob", so it resolves to AdMob. Mediation objects have no provider and return
        // themselves. A provider name that is not in the map resolves to Unknown, not to this.
        return adProvider?.let { Companion.fromString(it) }
            ?: this
    }

    // region MEDIATION

    public object ApplovinMax : MediationAdNetwork(
        "applovinmax",
        Applovin.version,
        Applovin.privacyPolicyUrl,
        Applovin.agapId
    )

    /**
     * Reads IronSource's fields at construction, so its agapId is 2878 and its version "8.6.1".
     */
    public object LevelPlay : MediationAdNetwork(
        "levelplay",
        IronSource.version,
        IronSource.privacyPolicyUrl,
        IronSource.agapId
    )

    /**
     * AdMob sets no agapId, so the copied agapId here is null as well.
     */
    public object AdMobMediation : MediationAdNetwork(
        "admob_mediation",
        AdMob.version,
        AdMob.privacyPolicyUrl,
        AdMob.agapId
    )

    // endregion MEDIATION

    // region GOOGLE

    public object AdMob : BaseAdNetwork(
        networkName = "admob",
        version = "23.6.0",
        privacyPolicyUrl = "https://www.google.com/policies/privacy/",
        titleResId = 2131951654,
        descriptionResId = 2131951653,
        iabVendorId = 755,
    )

    /**
     * Forwards everything except name and consent to AdMob, so its version reads "23.6.0" and its
     * vendor id 755.
     */
    public object AdMobNative : AdNetworkExtension("admob_native", AdMob)

    public object AdMobDalvaVel : AdNetworkExtension("admob_dalvavel", AdMob)

    public object AdMobNativeDalvaVel : AdNetworkExtension("admob_native_dalvavel", AdMob)

    /**
     * Shares vendor id 755 with AdMob, but the two are separate objects that fromString tells
     * apart by name.
     */
    public object GoogleAdManager : BaseAdNetwork(
        networkName = "google_admanager",
        version = "23.6.0",
        privacyPolicyUrl = "https://policies.google.com/privacy",
        titleResId = 2131951909,
        descriptionResId = 2131951908,
        iabVendorId = 755
    )

    /**
     * Its forwarded provider is "google_admanager", so it unifies to GoogleAdManager and not to
     * AdMob.
     */
    public object GoogleAdManagerDalvaVel :
        AdNetworkExtension("google_admanager_dalvavel", GoogleAdManager)

    // endregion GOOGLE

    // region APPLOVIN

    public object Applovin : BaseAdNetwork(
        networkName = "applovin",
        version = "13.1.0",
        privacyPolicyUrl = "https://www.applovin.com/privacy",
        agapId = 1301,
        titleResId = 2131951661,
        descriptionResId = 2131951660
    )

    public object ApplovinDalvaVel : AdNetworkExtension("applovin_dalvavel", Applovin)

    /**
     * The name is upper case and fromString matches exactly, so "applovin_exchange" resolves to
     * Unknown.
     */
    public object ApplovinExchange : AdNetworkExtension("APPLOVIN_EXCHANGE", Applovin)

    // endregion APPLOVIN

    // region AMAZON

    public object Amazon : BaseAdNetwork(
        networkName = "amazonhb",
        version = "10.0.0",
        privacyPolicyUrl = "https://aws.amazon.com/privacy/",
        iabVendorId = 793,
    )

    /**
     * The name uses a hyphen where the other Amazon extension uses an underscore, and lookups must
     * match it exactly.
     */
    public object AmazonStatic : AdNetworkExtension("amazonhb-static", Amazon)

    public object AmazonDalvaVel : AdNetworkExtension("amazonhb_dalvavel", Amazon)

    // endregion AMAZON

    // region BIDMACHINE

    public object BidMachine : BaseAdNetwork(
        networkName = "bidmachine",
        version = "3.1.1",
        privacyPolicyUrl = "https://bidmachine.io/privacy-policy/",
        iabVendorId = 736,
        agapId = 14332,
    )

    public object BidMachineDalvaVel : AdNetworkExtension("bidmachine_dalvavel", BidMachine)

    // endregion BIDMACHINE

    // region INMOBI

    public object InMobi : BaseAdNetwork(
        networkName = "inmobi",
        version = "10.8.0",
        privacyPolicyUrl = "https://www.inmobi.com/privacy-policy/",
        iabVendorId = 333
    )

    public object InMobiCustom : AdNetworkExtension("inmobi_custom", InMobi)

    public object InMobiDalvaVel : AdNetworkExtension("inmobi_dalvavel", InMobi)

    /**
     * An upper-case name, matched only as written.
     */
    public object InMobiNative : AdNetworkExtension("INMOBI_NATIVE_BIDDING", InMobi)

    // endregion INMOBI

    // region FACEBOOK

    public object Facebook : BaseAdNetwork(
        networkName = "meta",
        version = "6.19.0",
        privacyPolicyUrl = "https://www.facebook.com/about/privacy/",
        agapId = 89,
        titleResId = 2131951899,
        descriptionResId = 2131951898
    )

    // endregion FACEBOOK

    // region IRONSOURCE

    public object IronSource : BaseAdNetwork(
        networkName = "ironsource",
        version = "8.6.1",
        privacyPolicyUrl = "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/",
        agapId = 2878,
        titleResId = 2131951934,
        descriptionResId = 2131951933
    )

    public object IronSourceCustom : AdNetworkExtension("ironsource_custom", IronSource)

    public object IronSourceDalvaVel : AdNetworkExtension("ironsource_dalvavel", IronSource)

    // endregion IRONSOURCE

    // region INNERACTIVE

    public object Inneractive : BaseAdNetwork(
        networkName = "dt_exchange",
        version = "8.3.6",
        privacyPolicyUrl = "https://www.fyber.com/services-privacy-statement/",
        iabVendorId = 262,
        oldValues = setOf("inneractive"),
    )

    /**
     * The old name "inneractive_dalvavel" is stored only in oldValues. fromString resolves just
     * "dt_exchange_dalvavel".
     */
    public object InneractiveDalvaVel :
        AdNetworkExtension("dt_exchange_dalvavel", Inneractive, setOf("inneractive_dalvavel"))

    /**
     * Passes no old names, so its oldValues is empty, unlike InneractiveDalvaVel's.
     */
    public object InneractiveCustom :
        AdNetworkExtension("dt_exchange_custom", Inneractive)

    // endregion INNERACTIVE

    // region MINTEGRAL

    public object Mintegral : BaseAdNetwork(
        networkName = "mintegral",
        version = "16.9.41",
        privacyPolicyUrl = "https://www.mintegral.com/en/privacy/",
        titleResId = 2131952021,
        descriptionResId = 2131952020,
        iabVendorId = 867
    )

    /**
     * Mintegral sets no agapId, so this extension forwards null for it.
     */
    public object MintegralCustom : AdNetworkExtension("mintegral_custom", Mintegral)

    // endregion MINTEGRAL

    // region RENLARIX

    public object RenlaRix : BaseAdNetwork(
        networkName = "renlarix",
        version = "1.9.0",
        privacyPolicyUrl = "https://renlarix.com/privacy-policy",
        iabVendorId = 909
    )

    // endregion RENLARIX

    // region MOLOCO

    public object Moloco : BaseAdNetwork(
        networkName = "moloco",
        version = "3.8.0",
        privacyPolicyUrl = "https://www.moloco.com/privacy-policy",
        titleResId = 2131952023,
        descriptionResId = 2131952022,
        iabVendorId = 807
    )

    // endregion MOLOCO

    // region OGURY

    public object Ogury : BaseAdNetwork(
        networkName = "ogury",
        version = "6.0.1",
        privacyPolicyUrl = "https://ogury.com/privacy-policy/",
        iabVendorId = 31
    )

    public object OguryDalvaVel : AdNetworkExtension("ogury_dalvavel", Ogury)

    public object OguryCustom : AdNetworkExtension("ogury_custom", Ogury)

    // endregion OGURY

    // region PUBNATIVE

    public object PubNative : BaseAdNetwork(
        networkName = "verve",
        version = "3.2.1",
        privacyPolicyUrl = "https://pubnative.net/privacy-policy/",
        iabVendorId = 512,
        oldValues = setOf("pubnative")
    )

    /**
     * Its own set replaces the base's: oldValues here is {"pubnative_dalvavel"}, not PubNative's
     * {"pubnative"}.
     */
    public object PubNativeDalvaVel :
        AdNetworkExtension("verve_dalvavel", PubNative, setOf("pubnative_dalvavel"))

    public object PubNativeCustom :
        AdNetworkExtension("verve_custom", PubNative, setOf("pubnative_custom"))

    // endregion PUBNATIVE

    // region SMAATO

    public object Smaato : BaseAdNetwork(
        networkName = "smaato",
        version = "22.7.1",
        privacyPolicyUrl = "https://www.smaato.com/privacy/",
        iabVendorId = 82
    )


    public object SmaatoCustom : AdNetworkExtension("smaato_custom", Smaato)

    /**
     * The name contains a space and capitals, and fromString needs "Smaato Native" exactly.
     */
    public object SmaatoNative : AdNetworkExtension("Smaato Native", Smaato)

    public object SmaatoDalvaVel : AdNetworkExtension("smaato_dalvavel", Smaato)

    // endregion SMAATO

    // region TIKTOK

    public object TikTok : BaseAdNetwork(
        networkName = "pangle",
        version = "6.4.0.6",
        privacyPolicyUrl = "https://www.pangleglobal.com/privacy",
        titleResId = 2131952193,
        descriptionResId = 2131952192,
        isConsentable = false,
        oldValues = setOf("tiktok")
    )

    /**
     * Unifies to TikTok through the forwarded provider "pangle".
     */
    public object TikTokDalvaVel : AdNetworkExtension("pangle_dalvavel", TikTok)

    public object TikTokCustom : AdNetworkExtension("pangle_custom", TikTok, setOf("tiktok_custom"))

    // endregion TIKTOK

    // region UNITY

    public object Unity : BaseAdNetwork(
        networkName = "unityads",
        version = "4.13.1",
        privacyPolicyUrl = "https://unity3d.com/legal/privacy-policy",
        agapId = 3234,
        titleResId = 2131952318,
        descriptionResId = 2131952317
    )

    // endregion UNITY

    // region VUNGLE

    public object Vungle : BaseAdNetwork(
        networkName = "liftoff",
        version = "7.4.3",
        privacyPolicyUrl = "https://vungle.com/privacy/",
        agapId = 1423,
        titleResId = 2131952327,
        descriptionResId = 2131952326,
        oldValues = setOf("vungle")
    )

    /**
     * Like SmaatoNative, this needs the spaced, capitalised name for lookup; it unifies to Vungle
     * through the forwarded provider "liftoff".
     */
    public object VungleNative : AdNetworkExtension("Liftoff Monetize Native", Vungle)

    public object VungleCustom :
        AdNetworkExtension("liftoff_custom", Vungle, setOf("vungle_custom"))

    // endregion VUNGLE

    // region OTHER

    public object LanviTec : BaseNetwork(
        networkName = "lanvitec",
        version = "5.5.0-streamA",
        privacyPolicyUrl = "https://publisher.example/privacy"
    )

    /**
     * The fallback that fromString returns for unmatched names. Its provider "unknown" equals its
     * own name, so unifying Unknown looks up "unknown" and returns Unknown.
     */
    public object Unknown : BaseNetwork(
        adProvider = "unknown",
        networkName = "unknown",
        version = "unknown",
        privacyPolicyUrl = "https://publisher.example/privacy#appendix_a",
    )

    /**
     * With no provider set, unifyAdNetwork returns Debug itself.
     */
    public object Debug : BaseNetwork(
        networkName = "debug",
        version = "5.5.0-streamA",
        privacyPolicyUrl = "https://publisher.example/privacy",
    )

    // endregion OTHER

    public companion object {

        // Being const, the value is inlined where Kotlin code reads it, and @Keep retains the
        // field under shrinking.
        @Keep
        public const val VERSION: Int = 17

        // Keys are networkName. If two entries share a name, associateBy keeps the later one
        // silently. An object left out of this list cannot be found by fromString and is missing
        // from values().
        // Built on first use: AdNetwork's default methods make the JVM initialise this companion
        // when any network object is first initialised, and building the map then would read that
        // object before it exists.
        private val adNetworkMap by lazy {
            // Every network object declared in this interface appears once, 52 in all, and their
            // names are distinct, so each gets its own key.
            listOf(
            ApplovinMax, LevelPlay, AdMobMediation, AdMob, AdMobDalvaVel,
            AdMobNative, AdMobNativeDalvaVel, GoogleAdManager, GoogleAdManagerDalvaVel, Applovin,
            ApplovinExchange, Amazon, AmazonStatic, AmazonDalvaVel, IronSource, IronSourceCustom,
            IronSourceDalvaVel, Facebook, Inneractive, InneractiveCustom, InneractiveDalvaVel, Smaato,
            SmaatoNative, SmaatoDalvaVel, SmaatoCustom, Unity, PubNative, PubNativeDalvaVel, PubNativeCustom,
            BidMachine, BidMachineDalvaVel, InMobi, InMobiNative, InMobiDalvaVel, InMobiCustom, Vungle,
            VungleNative, VungleCustom, Ogury, OguryDalvaVel, OguryCustom, TikTok, TikTokCustom,
            TikTokDalvaVel, Mintegral, MintegralCustom, RenlaRix, Moloco, ApplovinDalvaVel,
            LanviTec, Debug, Unknown
        ).associateBy { it.networkName }
        }

        // The match on networkName is exact and case-sensitive: "admob" returns AdMob, while
        // "AdMob" or an old name such as "tiktok" returns Unknown. The first call builds the map.
        public fun fromString(value: String): AdNetwork {
            return adNetworkMap[value] ?: Unknown
        }

        // Returns the map's values in list order, since associateBy keeps insertion order; calling
        // it also builds the map if it has not been built yet.
        public fun values(): Collection<AdNetwork> = adNetworkMap.values

    }

}
