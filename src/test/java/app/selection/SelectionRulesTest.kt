package app.selection

import org.junit.Assert.assertEquals
import org.junit.Test
import region.Region

class SelectionRulesTest {

    private fun bits(set: app.bitset.EasyBitSet) = (1..set.length).filter { set.get(it) }

    @Test
    fun onlyAMoveIntoTheEuRefreshes() {
        val reducer = RegionTransitionReducer()
        assertEquals(
            listOf(true, false, false, false),
            listOf(
                reducer(false to Region.OTHER, Region.EU),
                reducer(false to Region.EU, Region.EU),
                reducer(true to Region.EU, Region.OTHER),
                reducer(false to Region.UNKNOWN, Region.FAST_EU)
            ).map { it.first }
        )
    }

    @Test
    fun bitSetsFollowTheListAndTheChoice() {
        assertEquals(listOf(1, 2, 3), bits(SelectionFactory.createBitSet(3, true, null)))
        // An id past maxId is left out; the set keeps its size.
        val picked = SelectionFactory.createBitSet(4, true, setOf(2, 9))
        assertEquals(listOf(2) to 4, bits(picked) to picked.length)
        assertEquals(emptyList<Int>(), bits(SelectionFactory.createBitSet(4, false, setOf(2))))

        fun purpose(id: Int) = VendorListData.Purpose(id, "")
        fun vendor(id: Int, purposes: List<Int>, legInt: List<Int>) =
            VendorListData.Vendor(id, "", purposes.map(::purpose), legInt.map(::purpose), emptyList(), emptyList(), null)
        val list = VendorListData(3, 7, "en", (1..11).map(::purpose),
            listOf(vendor(1, listOf(1, 2), emptyList()), vendor(4, emptyList(), listOf(2)), vendor(6, listOf(1), listOf(7))))

        val all = SelectionFactory.buildFilterState(list, true, true, true, true)
        assertEquals(
            listOf((1..11).toList(), listOf(2, 7, 8, 9, 10, 11), listOf(1, 4, 6), listOf(4, 6)),
            listOf(bits(all.purposes), bits(all.legIntPurposes), bits(all.vendors), bits(all.legIntVendors))
        )
        assertEquals(3 to 7, all.specificationVersion to all.version)

        // Rejecting everything still keeps the vendors that ask consent for no purpose.
        val none = SelectionFactory.buildFilterState(list, false, false, false, false)
        assertEquals(
            listOf(emptyList(), emptyList(), listOf(4), emptyList<Int>()),
            listOf(bits(none.purposes), bits(none.legIntPurposes), bits(none.vendors), bits(none.legIntVendors))
        )
    }
}
