package request

import com.google.gson.annotations.SerializedName

/**
 * The JSON body of the sync request.
 */
class SyncRequestDto(
    @SerializedName("gdpr_state") val gdprState: Int,
    @SerializedName("tc_string") val tcString: String,
    @SerializedName("ccpa_state") val ccpaState: String,
    @SerializedName("lat") val limitAdTracking: Boolean
)
