package app.events

import com.google.gson.annotations.SerializedName

/**
 * E.g.
 *        {
 *             "events": [
 *                            {
 *                                 "e": "ESApplicationOpen",
 *                                 "p": {
 *                                       "eventTimestamp": 1625322487,
 *                                       "isBackgroundMusic": true,
 *                                       "adMuted": true,
 *                                       "test": 2,
 *                                       "test2": "test2"
 *                                 },
 *                                 "n": "mintegral"
 *                            },
 *                            {"e": "ESPaymentInitSuccess"}
 *             ]
 *        }
 */
data class ServerEventsDto(
        @SerializedName("events") val events: List<ServerEventDto>? = null
)
