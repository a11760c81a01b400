/*
 * Returns a new set made of the given set plus the captured item; the Int key is not used.
 */
package consent.partners

class SetFilterFunction(val filter: PartnerItem) : (Int, Set<PartnerItem>) -> Set<PartnerItem> {
    override fun invoke(key: Int, itemSet: Set<PartnerItem>): Set<PartnerItem> = itemSet + filter
}
