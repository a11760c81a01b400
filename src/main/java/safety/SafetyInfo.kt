package safety

import adid.AdId
import com.lorrafen.ads.AdNetwork

/**
 * The ad on screen when the app crashed.
 */
interface SafetyInfo {
    val id: AdId
    val adType: String
    val creativeId: String
    val adSource: String
    val adNetwork: AdNetwork
    val networkPlacement: String
}
