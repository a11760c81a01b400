/*
 * Orders partners by name using the given string comparator; any argument that is not an
 * AgapPartner fails the cast and throws.
 */
package consent.partners

import app.agap.AgapPartner

class PartnerNameComparator<T>(val delegate: Comparator<String>) : Comparator<Any> {
    override fun compare(p1: Any?, p2: Any?): Int = delegate.compare((p1 as AgapPartner).name, (p2 as AgapPartner).name)
}
