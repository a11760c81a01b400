package lanvitec.dependencies

import android.content.SharedPreferences
import impressions.ImpressionStore
import lanvitec.tracker.LanviTecTracker

/**
 * What a cross-promo controller shows and reports with: its settings, the impression counts and
 * the tracker.
 */
class ControllerDependencies(
    val preferences: SharedPreferences,
    val impressionStore: ImpressionStore,
    val tracker: LanviTecTracker,
)
