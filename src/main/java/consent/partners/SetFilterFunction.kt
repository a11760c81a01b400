package consent.partners

class SetFilterFunction(val filter: PartnerData) : (Int, Set<PartnerData>) -> Set<PartnerData> {
    /**
     * key is ignored; returns a new set with filter added, and an existing equal element leaves
     * the contents unchanged.
     */
    override fun invoke(key: Int, itemSet: Set<PartnerData>): Set<PartnerData> = itemSet + filter
}
