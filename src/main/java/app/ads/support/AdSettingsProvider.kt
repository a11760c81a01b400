/*
 * Adapts a SettingsDelegate to the AdSettingsHost interface: ad settings and clock are read from
 * the delegate's holder on each call, while the ad format is always DefaultAdFormat.
 */
package app.ads.support

import adformat.AdFormat
import adformat.DefaultAdFormat
import adhost.AdSettingsHost
import adsettings.AdSettings
import adsource.AdSource
import settings.SettingsDelegate
import clock.Clock

class AdSettingsProvider(
    val source: AdSource,
    val delegate: SettingsDelegate,
) : AdSettingsHost {
    override fun getAdSettings(): AdSettings {
        return delegate.holder.availableAdSettings
    }

    override fun getClock(): Clock {
        return delegate.holder.clock
    }

    override fun getAdFormat(): AdFormat {
        return DefaultAdFormat
    }
}
