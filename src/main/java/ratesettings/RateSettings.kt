package ratesettings

import android.content.SharedPreferences

/** Where the rate dialog keeps its state (is_rated). */
class RateSettings(val preferences: SharedPreferences)
