package amazon

object AmazonConsent {
    val flag: Boolean = false
}
