package sdk

import android.content.Context
import android.content.SharedPreferences
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import prefs.PreferencesFactory
import singleton.InstanceFactory
import java.math.BigDecimal

/**
 * The product metrics the game keeps (MetricsPlugin): each a key with a value, kept in preferences
 * so that they last across runs.
 */
class MetricsSdk private constructor(context: Context) {

    private val metrics = ProductMetrics(PreferencesFactory.create(context, "com.lorrafen.metrics.PRODUCT_METRICS"))

    fun metrics(): ProductMetrics = metrics

    companion object {
        private val holder = InstanceFactory<MetricsSdk, Context> { MetricsSdk(it.applicationContext) }

        /** Made on the first call from Unity, with the Unity player's activity. */
        @JvmStatic
        fun instance(): MetricsSdk = holder.get(UnityPlayer.currentActivity)
    }
}

/**
 * A metric exists once registered; values are numbers or text as Unity gives them.
 */
class ProductMetrics(private val prefs: SharedPreferences) {

    /**
     * [metricsJson] is an object of metric keys and their first values; a metric already registered
     * keeps its value.
     */
    fun registerProductMetrics(metricsJson: String) {
        val json = JSONObject(metricsJson)
        val editor = prefs.edit()
        for (key in json.keys()) {
            if (!prefs.contains(key)) editor.putString(key, json.get(key).toString())
        }
        editor.apply()
    }

    fun unregisterProductMetric(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun setProductMetricValue(key: String, value: String) {
        if (prefs.contains(key)) prefs.edit().putString(key, value).apply()
    }

    /** Adds [delta] to a numeric metric. */
    fun incProductMetric(key: String, delta: String) {
        val value = prefs.getString(key, null) ?: return
        prefs.edit().putString(key, BigDecimal(value).add(BigDecimal(delta)).toPlainString()).apply()
    }

    /** Forgets every metric: the game registers them anew. */
    fun resetProductMetrics() {
        prefs.edit().clear().apply()
    }

    /** The metrics take no remote config in this app: there is nothing to update. */
    fun updateConfig() {
    }
}
