/*
 * Base for per-format ad policies, turning a remote config group and an ad request into a
 * MediatorConfigImpl. Subclasses supply the enabled check, delay and floor config, and
 * createPlacement combines them with the overridable priority and default rules. Companion
 * extensions convert floor and daily-cap config objects, dropping values they cannot use.
 */
package ads.policy

import ads.config2.MultiPlacementConfig as FrequencyCaps
import ads.mediator.config.CustomFloorConfigImpl
import ads.mediator.config.MediatorConfigImpl
import ads.mediator.config.PriceCeilingConfigImpl
import ads.request.AdRequest
import configdto.DailyCapsConfig
import configdto.FloorConfig
import configdto.RemoteConfigGroup
import configvalues.ConfigValueReader
import java.util.TreeMap
import java.util.concurrent.TimeUnit

internal sealed class AdPolicy {

    abstract fun isEnabled(
        config: RemoteConfigGroup?,
        request: AdRequest,
    ): Boolean

    abstract fun getDelay(
        config: RemoteConfigGroup?,
    ): Long?

    abstract fun getCapConfig(
        config: RemoteConfigGroup?,
    ): FloorConfig?

    open fun getDefaultRules(
        request: AdRequest,
    ) = FrequencyCaps.DEFAULT

    /**
     * Null unless a subclass overrides it; createPlacement negates the reading to get
     * mediatorReuse.
     */
    open fun getPriority(
        config: RemoteConfigGroup?,
    ): Int? = null

    fun createPlacement(
        config: RemoteConfigGroup?,
        request: AdRequest,
    ): MediatorConfigImpl {
        val delay = ConfigValueReader.readMillis(
            getDelay(config), TimeUnit.MILLISECONDS, 0L, 0L
        )
        // timeoutEnabled is true only for a positive delay, so a delay of 0 turns the timeout off
        // while 0 is still passed as timeoutMillis.
        return MediatorConfigImpl(
            isEnabled = isEnabled(config, request),
            mediatorAdNetwork = request.policy,
            mediatorReuse = !ConfigValueReader.readBoolean(
                defaultValue = true,
                configValue = getPriority(config)
            ),
            timeoutMillis = delay,
            timeoutEnabled = delay > 0,
            customFloorsConfig = getCapConfig(config)
                .toCapConfig(),
            multiPlacementConfig = getDefaultRules(request),
        )
    }

    companion object {
        /**
         * Enabled only when ignore is false and the enabled flag reads true, with false as its
         * default.
         */
        fun DailyCapsConfig?.buildDailyCaps(
            ignore: Boolean,
        ): PriceCeilingConfigImpl {
            val isEnabled = !ignore && ConfigValueReader.readBoolean(
                defaultValue = false,
                configValue = this?.enabled
            )
            // Entries whose key is not an integer or whose value is null are dropped, so {"3": a,
            // "x": b, "5": null} gives {3: a}. The TreeMap keeps ceilings ordered by key, and a
            // null config gives an empty map.
            val caps = this?.caps?.mapNotNull {
                val key = it.key?.toIntOrNull() ?: return@mapNotNull null
                val value = it.value ?: return@mapNotNull null
                key to value
            }?.toMap()
            return PriceCeilingConfigImpl(
                isEnabled = isEnabled,
                priceCeiling = TreeMap(caps ?: emptyMap()),
            )
        }

        fun FloorConfig?.toCapConfig(): CustomFloorConfigImpl {
            val enabled = ConfigValueReader.readBoolean(
                defaultValue = false,
                configValue = this?.enabledFlag
            )
            val endlessCycle = ConfigValueReader.readBoolean(
                defaultValue = true,
                configValue = this?.endCycleFlag
            )

            // A single floor below 0.01 discards the whole list; otherwise the list is sorted
            // ascending, so [0.5, 0.2] becomes [0.2, 0.5] and [0.5, 0.0] becomes empty.
            val floors = this?.floors.orEmpty().takeUnless { values ->
                values.any { floor -> floor < 0.01 }
            }?.sorted().orEmpty()

            // Enabled needs both the flag (default false) and at least one floor left after the
            // check above.
            return CustomFloorConfigImpl(
                isEnabled = enabled && floors.isNotEmpty(),
                endCycle = endlessCycle,
                floors = floors,
            )
        }
    }

}
