/*
 * Builds pound configurations: the factory passes its arguments to a private data class and
 * returns it typed as DalvaVelPoundConfig. The soft step flag is stored as softStepNextAdUnit and
 * read back through isSoftStepNextAdUnit.
 */
package app.brivitra

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Price

internal fun DalvaVelPoundConfig(
    enabled: Boolean,
    poundCount: Int,
    adapterThreadCount: Int,
    isSoftStepNextAdUnit: Boolean,
    softStep: Double,
    hardSteps: List<Price>,
    networks: Set<AdNetwork>
): DalvaVelPoundConfig = DalvaVelPoundConfigImpl(
    isEnabled = enabled,
    poundCount = poundCount,
    adapterThreadCount = adapterThreadCount,
    softStepNextAdUnit = isSoftStepNextAdUnit,
    softStep = softStep,
    hardSteps = hardSteps,
    networks = networks
)

/**
 * No range checks are made here, so zero or negative counts, thread counts and steps pass through
 * unchanged.
 */
private data class DalvaVelPoundConfigImpl(
    override val isEnabled: Boolean,
    override val poundCount: Int,
    override val adapterThreadCount: Int,
    private val softStepNextAdUnit: Boolean,
    override val softStep: Double,
    override val hardSteps: List<Price>,
    override val networks: Set<AdNetwork>
) : DalvaVelPoundConfig {

    override val isSoftStepNextAdUnit: Boolean
        get() = softStepNextAdUnit
}
