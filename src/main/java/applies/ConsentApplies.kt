package applies

import consent4.PrefFactory

/**
 * The consent store of whether consent applies, under its own key prefix; nothing reads it yet.
 */
class ConsentApplies(val prefs: PrefFactory)
