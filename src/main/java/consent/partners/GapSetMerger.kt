package consent.partners

/** Adds the item to the given set, or makes a new set of it. */
internal class GapSetMerger(
    private val item: OtherPartnerData
) : (Int, Set<OtherPartnerData>?) -> Set<OtherPartnerData> {

    /**
     * Builds a new set with item added; equal items appear once and the input set is never
     * changed.
     */
    override fun invoke(key: Int, current: Set<OtherPartnerData>?): Set<OtherPartnerData> {
        return if (current != null) current + item else setOf(item)
    }
}
