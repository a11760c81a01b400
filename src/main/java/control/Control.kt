package control

import android.content.Context
import singleton.InstanceFactory

/** The control module; AppInitializer makes it once in the main process. */
class Control private constructor(val context: Context) {

    companion object : InstanceFactory<Control, Context>({ Control(it.applicationContext) })
}
