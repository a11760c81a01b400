package model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import configdto.RemoteConfigGroup

/**
 * The remote config as the server sends it: [config] is the game's own part, handed to Unity
 * unread; [group] holds the values the app's modules read; "update" is the in-app update offer.
 * Gson fills it, so every part may be missing (null).
 */
class ConfigModel(
    @SerializedName("config") private val config: JsonObject?,
    @SerializedName("group") val group: Group?,
    @SerializedName("update") private val updateInfo: UpdateInfo?,
    @SerializedName("ads") val ads: RemoteConfigGroup? = null,
) {
    fun config(): JsonObject? = config

    fun getUpdateInfo(): UpdateInfo? = updateInfo

    /** The cache-size slots, in MB, that the app's cache is reported at. */
    fun cacheSizeConfig(): List<Int>? = group?.values?.cacheSize

    class Group(@SerializedName("values") val values: Values?)

    class Values(
        @SerializedName("anr_killer") val anrKiller: AnrKiller?,
        @SerializedName("anr_stack_trace_enabled") val anrStackTraceEnabled: Number?,
        @SerializedName("track_anr_in_background") val trackAnrInBackground: Number?,
        @SerializedName("stability_mode") val stabilityMode: Number?,
        @SerializedName("session_relay") val sessionRelay: SessionRelay?,
        @SerializedName("server_events") val serverEvents: Number? = null,
        @SerializedName("segment") val segment: String? = null,
        @SerializedName("adjust_enabled") val adjustEnabled: Number? = null,
        @SerializedName("cache_size") val cacheSize: List<Int>? = null,
    )

    class SessionRelay(@SerializedName("timeout") val timeout: Number?)

    class AnrKiller(
        @SerializedName("enabled") val enabled: Number?,
        @SerializedName("block_timeout") val blockTimeout: Number?,
        @SerializedName("force_kill_limit") val forceKillLimit: Number?,
        @SerializedName("app_restart") val appRestart: Number?,
        @SerializedName("delay_mode") val delayMode: Number?,
    )

    class UpdateInfo(
        @SerializedName("type") private val type: Int?,
        @SerializedName("query_interval_days") private val queryIntervalDays: Int?,
    ) {
        fun getUpdateType(): Int? = type

        fun getQueryIntervalDays(): Int? = queryIntervalDays
    }
}
