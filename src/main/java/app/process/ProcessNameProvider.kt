package app.process

import android.content.Context

/** Gives the name of the process with the given pid, or "" when this way cannot tell it. */
interface ProcessNameProvider {
    fun getProcessName(context: Context, pid: Int): String
}
