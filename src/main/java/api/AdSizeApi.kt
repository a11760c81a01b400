package api

/**
 * The ad icon size part of the public Ads API.
 */
interface AdSizeApi {

    fun setAdIconSize(adIconSize: Int)

    fun resetAdIconSize()
}
