package loadstate

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

/**
 * State of one ad load: the impression it belongs to and the provider and network that filled it.
 */
interface LoadStateRecord {
    val type: AdType
    val impressionId: String
    val provider: AdProvider?
    val network: AdNetwork?
    val creativeId: String
}

data class LoadStateRecordImpl(
    override val type: AdType,
    override val impressionId: String,
    override val provider: AdProvider?,
    override val network: AdNetwork?,
    override val creativeId: String
) : LoadStateRecord
