package attribution

import android.content.Context
import prefs.Preference
import prefs.PreferencesFactory
import prefs.PrefsSource
import prefs.PrefsValue

/**
 * The install attribution as last received: the network, campaign and cost of the install, and of
 * the latest re-attribution ("new"). Each value is null until it is set.
 */
class AttributionCache(context: Context) {

    private val source = PrefsSource(PreferencesFactory.create(context, "com.lorrafen.attribution"))

    fun getNetwork(): PrefsValue<String?> = source.value("network", null)

    fun getCampaign(): PrefsValue<String?> = source.value("campaign", null)

    fun getCostAmount(): PrefsValue<Double?> = source.value("cost_amount", null, DoubleSerializer)

    fun getNewNetwork(): PrefsValue<String?> = source.value("new_network", null)

    fun getNewCampaign(): PrefsValue<String?> = source.value("new_campaign", null)

    fun getNewCostAmount(): PrefsValue<Double?> = source.value("new_cost_amount", null, DoubleSerializer)

    private object DoubleSerializer : Preference.PrefsSerializer<Double?> {
        override fun serialize(value: Double?): String = value.toString()

        override fun deserialize(s: String): Double? = s.toDoubleOrNull()
    }
}
