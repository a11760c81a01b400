package consent.partners

/** Adds the item to the given set, or makes a new set of it. */
internal class ConsentSetMerger(
    private val item: IabPartnerData
) : (Int, Set<IabPartnerData>?) -> Set<IabPartnerData> {

    /**
     * Returns a new set; the given set is left unchanged, and an equal item is kept once.
     */
    override fun invoke(key: Int, current: Set<IabPartnerData>?): Set<IabPartnerData> {
        return if (current != null) current + item else setOf(item)
    }
}
