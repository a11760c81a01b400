package rj

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The billing module's settings. No remote config carries them, so each takes the default its
 * caller gives.
 */
class ConfigManager private constructor() {

    fun billingConfig(): BillingConfig = BillingConfig()

    class BillingConfig {
        /** 101 when purchases are to be sent again, 100 when not. */
        fun resendPurchases(default: Boolean): Flow<Int> = flowOf(if (default) 101 else 100)
    }

    companion object {
        private val instance = ConfigManager()

        operator fun invoke(): ConfigManager = instance
    }
}
