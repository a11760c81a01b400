package app.environment

import android.content.Context
import singleton.InstanceFactory

/** The app's environment module; AppInitializer makes it once in the main process. */
class EnvironmentImpl private constructor(val context: Context) {

    companion object : InstanceFactory<EnvironmentImpl, Context>({ EnvironmentImpl(it.applicationContext) })
}
