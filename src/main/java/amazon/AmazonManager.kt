package amazon

import android.content.Context
import singleton.InstanceFactory

/** The Amazon module; AppInitializer makes it once in the main process. */
class AmazonManager private constructor(val context: Context) {

    companion object : InstanceFactory<AmazonManager, Context>({ AmazonManager(it.applicationContext) })
}
