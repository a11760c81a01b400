package app.process

import android.app.Application
import android.content.Context

/** Android P and later name the current process directly. */
class Api28ProcessNameProvider : ProcessNameProvider {
    override fun getProcessName(context: Context, pid: Int): String = Application.getProcessName() ?: ""
}
