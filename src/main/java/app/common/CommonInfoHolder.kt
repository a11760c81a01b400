package app.common

import android.content.Context
import android.os.Bundle
import singleton.InstanceFactory

/**
 * What the app was launched with: the extras of the intent that opened its first screen (the
 * launch parameters Unity reads through IntentExtrasReader). CommonIntentListener fills it.
 */
class CommonInfoHolder private constructor(val context: Context) {

    @Volatile
    var launchExtras: Bundle? = null

    companion object : InstanceFactory<CommonInfoHolder, Context>({ CommonInfoHolder(it.applicationContext) })
}
