package battery

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import model.ConfigModel

/** The battery values of the remote config's "config" section. */
class BatteryConfigSection(@SerializedName("battery_consumption") val batteryConsumption: Values?) {
    class Values(
        @SerializedName("enabled") val enabled: Number?,
        @SerializedName("tracking_interval_seconds") val trackingIntervalSeconds: Number?,
    )
}

internal val ConfigModel.configSection: BatteryConfigSection?
    get() = config()?.let { Gson().fromJson(it, BatteryConfigSection::class.java) }
