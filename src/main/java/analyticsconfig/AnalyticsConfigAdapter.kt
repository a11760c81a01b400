package analyticsconfig

import app.config2.ResponseMapper
import app.serverevents.ServerEventsConfig
import coreadapter.CoreConfig
import model.ConfigModel

class AnalyticsConfigAdapter : ResponseMapper<AnalyticsConfig> {
    override fun map(config: ConfigModel?): AnalyticsConfig {
        val values = config?.group?.values
        return AnalyticsConfig(
            ServerEventsConfig(values?.serverEvents?.toInt() == 1),
            AnalyticsConfig.ServerProperties(values?.segment),
            CoreConfig(values?.adjustEnabled?.toInt() != 0)
        )
    }
}
