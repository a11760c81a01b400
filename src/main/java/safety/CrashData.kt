package safety

import adid.AdId
import com.lorrafen.ads.AdNetwork

/**
 * The stored [SafetyInfo] read back after a crash.
 */
data class CrashData(
    override val id: AdId,
    override val adType: String,
    override val creativeId: String,
    override val adSource: String,
    override val adNetwork: AdNetwork,
    override val networkPlacement: String
) : SafetyInfo
