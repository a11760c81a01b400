package ads.interstitial2

/**
 * Matches InterstitialLimitLogger's signature but discards both arguments.
 */
class IgnoreArgsFunction2 : (String, Long?) -> Unit {
    override fun invoke(p1: String, p2: Long?) {
        // Nothing to do here
    }
}
