package ads.mapping

import com.lorrafen.ads.AdNetwork
import java.util.TreeMap

internal fun toTreeMap(adUnits: Map<Double, String>?): TreeMap<Double, String> = TreeMap(adUnits ?: emptyMap())

internal fun toAdNetworkSet(names: List<String>?): Set<AdNetwork> =
    names?.map { AdNetwork.fromString(it) }?.toSet() ?: emptySet()
