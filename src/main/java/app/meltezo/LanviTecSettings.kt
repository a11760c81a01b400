/*
 * Exposes the clock and config provider taken from a LanviTecProviderImpl at construction.
 */
package app.meltezo

import config.ConfigProvider

import clock.Clock

import bratazo.LanviTecProviderImpl

internal class LanviTecSettings(provider: LanviTecProviderImpl) {

    val settings: Clock = provider.clock

    val configProvider : ConfigProvider = provider.configProvider
}
