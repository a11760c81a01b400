/*
 * Exposes one shared logger built on EventLogger and a mutable companion slot for an SdkListener.
 */
package ads.logging

import fc.SdkListener
import wb.BaseAdsLogger
import zb.EventLogger

class DefaultAdsLogger(
    logger: EventLogger
) : BaseAdsLogger(logger) {

    companion object {
        val INSTANCE: DefaultAdsLogger = DefaultAdsLogger(EventLogger)
        var sdkListener: SdkListener? = null
    }
}
