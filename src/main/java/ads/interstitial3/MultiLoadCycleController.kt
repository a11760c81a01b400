/*
 * Routes placement names to InterstitialLoadCycles built from a MultiPlacementConfig. The config
 * maps each placement name to a group name, and one cycle is built per distinct group. An optional
 * default cycle takes names that have no group. Lookups go from name to group to cycle, then fall
 * back to the default. The aggregate methods walk allCycles, default first, and merge or combine
 * the flows of every cycle into one.
 */
package ads.interstitial3

import ads.interstitial2.FullscreenAd
import com.lorrafen.ads.Price
import config.LoadCycleConfig
import impressiondata.ImpressionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import loadcycle.BaseLoadCycle
import loadcycle.LoadCycleKey
import loadcycle.LoadCycleKind
import loadstate.LoadStateRecord
import multiplacement.MultiPlacementConfig
import owner.LoadCycleOwner
import state.LoadCycleState
import unnamed.BaseCycleController

internal class MultiLoadCycleController(
    owner: LoadCycleOwner,
    private val multiPlacementConfig: MultiPlacementConfig,
) : BaseCycleController<FullscreenAd, LoadCycleState, LoadCycleConfig>() {

    // Default cycle in case placement is not part of supported list.
    private val defaultCycle = if (multiPlacementConfig.isDefaultEnabled) {
        // The "Default-" prefix keeps this key apart from the "Plc-" keys of group cycles; for
        // example, defaultPlacement "main" gives "Default-main".
        InterstitialLoadCycle(
            loadCycleOwner = owner,
            placementDefaultName = multiPlacementConfig.defaultPlacement,
            initialState = LoadCycleKey(
                configKey = "Default-${multiPlacementConfig.defaultPlacement}",
                kind = LoadCycleKind.Default
            )
        )
    } else {
        null
    }

    // Cycle for each distinct placement group of the config.
    private val placementCycles = multiPlacementConfig.placements.values.distinct().associateWith { loadCyclePlacement ->
        InterstitialLoadCycle(
            loadCycleOwner = owner,
            placementDefaultName = loadCyclePlacement,
            initialState = LoadCycleKey(
                configKey = "Plc-$loadCyclePlacement",
                kind = LoadCycleKind.Placement
            )
        )
    }

    override fun isReloadNeeded(placement: String): Boolean {
        val placementKey = multiPlacementConfig.placements[placement]
        // Names that map to the same group share one cycle. For example, with {a→g, b→g}, both a
        // and b reach the cycle keyed "Plc-g". An unknown name yields a null key, which finds
        // nothing in the map and falls back to the default.
        val cycle = placementCycles[placementKey] ?: defaultCycle
        // With no matching group and the default disabled, no reload is reported.
        return cycle?.isReloadNeeded() ?: false
    }

    override fun getAdInfoFlow(): Flow<LoadStateRecord> {
        // merge forwards each cycle's state records as they arrive, interleaved, with no per-cycle
        // tagging.
        return allCycles()
            .map { it.stateTracker }
            .merge()
    }

    override suspend fun destroy() {
        allCycles().forEach { loadCycle ->
            loadCycle.destroy()
        }
    }

    override suspend fun destroyAd(byExpiration: Boolean) {
        allCycles().forEach { loadCycle ->
            loadCycle.destroyAd(byExpiration)
        }
    }

    // Map placement to cycle impression data.
    override fun getImpressionDataFlow(): Flow<Map<String, ImpressionData>> {
        // combine emits only once every cycle's flow has produced a value, then re-emits on any
        // change.
        return allCycles()
            .map { it.impressionDataState }
            .toTypedArray()
            .combineStateFlows()
    }

    override fun getPriceFloorFlow(): Flow<Price> {
        return allCycles()
            .map { it.priceFloorState }
            .merge()
    }

    override fun getLoadCycle(placement: String): BaseLoadCycle<FullscreenAd, LoadCycleState, LoadCycleConfig>? {
        val placementKey = multiPlacementConfig.placements[placement]
        // Returns null when the name has no group and the default cycle is disabled.
        return placementCycles[placementKey] ?: defaultCycle
    }

    override fun allCycles(): ArrayList<InterstitialLoadCycle> = arrayListOf<InterstitialLoadCycle>().also { cycles ->
        defaultCycle?.let { cycle -> cycles.add(cycle) }
        // The default cycle goes first, so in combineStateFlows the group cycles' entries
        // overwrite its entries on a shared key.
        cycles.addAll(placementCycles.values)
    }
}

/**
 * The maps are merged with putAll in array order, so a later map wins on duplicate keys, while the
 * LinkedHashMap keeps first-insertion order.
 */
private fun Array<Flow<Map<String, ImpressionData>>>.combineStateFlows(): Flow<Map<String, ImpressionData>> =
    combine(*this) { impressionData ->
        LinkedHashMap<String, ImpressionData>().also { combinedMap ->
            impressionData.forEach { impression -> combinedMap.putAll(impression) }
        }
    }
