/*
 * Scan step that flags true only for a move from a non-EU region into EU; EU to EU gives false.
 */
package app.selection

import region.Region

internal class RegionTransitionReducer : (Pair<Boolean, Region>, Region) -> Pair<Boolean, Region> {
    override fun invoke(state: Pair<Boolean, Region>, region: Region): Pair<Boolean, Region> {
        val isGdprTransition = state.second != Region.EU && region == Region.EU

        return Pair(isGdprTransition, region)
    }
}
