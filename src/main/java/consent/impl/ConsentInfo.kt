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

}
