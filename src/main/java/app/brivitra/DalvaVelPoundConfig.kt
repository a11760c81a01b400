package app.brivitra

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Price

/**
 * Pound configuration.
 */
internal interface DalvaVelPoundConfig {

    /**
     * Indicates if pound is enabled.
     */
    val isEnabled: Boolean

    /**
     * Pound count.
     */
    val poundCount: Int

    /**
     * Adapter thread count.
     */
    val adapterThreadCount: Int

    /**
     * Indicates if next adUnit pound should have a soft step.
     */
    val isSoftStepNextAdUnit: Boolean

    /**
     * Soft step value.
     */
    val softStep: Double

    /**
     * Hard steps values.
     */
    val hardSteps: List<Price>

    /**
     * Set of networks.
     */
    val networks: Set<AdNetwork>
}
