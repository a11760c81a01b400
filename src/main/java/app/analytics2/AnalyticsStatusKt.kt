/*
 * Derives a numeric status code for one analytics entry from the two consent maps of a state info.
 * ETS combines both maps into 0 to 3, while every other entry looks only at purposesConsent. A
 * missing value in a map that is consulted gives 9.
 */
package app.analytics2

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

fun AnalyticsData.statusCode(
    analyticsListStateInfo: AnalyticsListStateInfo
): Int {
    val purposesConsent = analyticsListStateInfo.purposesConsent[this]
    val legIntConsent = analyticsListStateInfo.legIntConsent[this]

    // Only ETS reads legIntConsent. After stateFor, an ETS with purposes but no legIntPurposes has
    // purposesConsent true and no legInt value, so it gives 9, while any other entry with purposes
    // gives 1.
    return if (this == AnalyticsData.ETS) {
        when {
            purposesConsent == true -> {
                when (legIntConsent) {
                    true -> {
                        // purposes + leg int
                        3
                    }
                    false -> {
                        // purposes only
                        1
                    }
                    else -> {
                        // unknown
                        9
                    }
                }
            }
            purposesConsent == false -> {
                when (legIntConsent) {
                    true -> {
                        // leg int only
                        2
                    }
                    false -> {
                        // no purposes
                        0
                    }
                    else -> {
                        // unknown
                        9
                    }
                }
            }
            else -> {
                // unknown
                9
            }
        }
    } else {
        when (purposesConsent) {
            true -> 1
            false -> 0
            else -> 9
        }
    }
}
