package consent.impl

interface ConsentInfo {

    val isGdpr: Boolean

    val isCcpa: Boolean

    /**
     * Whether the network with this name is allowed under the current consent.
     */
    fun isVendorAllowed(networkName: String): Boolean

    val ccpaString: String?

    val tcfString: String?

    /**
     * Whether the user's consent lets the app go on: given, or not asked for in the region.
     */
    val isGranted: Boolean

    /**
     * What Unity is told of this consent.
     */
    fun value(): Any? = isGranted

}
