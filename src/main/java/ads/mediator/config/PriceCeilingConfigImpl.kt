/*
 * An on flag plus a price-ceiling TreeMap, sorted by key, with untyped entries.
 */
package ads.mediator.config

import java.util.TreeMap

data class PriceCeilingConfigImpl(
    val isEnabled: Boolean,
    val priceCeiling: TreeMap<*, *>
)
