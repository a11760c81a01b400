package app.events

import no.c_2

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
        @c_2("events") val events: List<ServerEventDto>? = null
)
