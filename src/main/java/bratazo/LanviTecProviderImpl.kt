package bratazo

import clock.Clock
import config.ConfigProvider

/**
 * What the cross-promo's settings (app.meltezo.LanviTecSettings) are read from: its clock and the
 * config provider.
 */
class LanviTecProviderImpl(val clock: Clock, val configProvider: ConfigProvider)
