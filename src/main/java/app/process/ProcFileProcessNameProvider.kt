package app.process

import android.content.Context
import java.io.File

/** Reads the process's command line from /proc: its first NUL-terminated part is the name. */
class ProcFileProcessNameProvider : ProcessNameProvider {
    override fun getProcessName(context: Context, pid: Int): String =
        File("/proc/$pid/cmdline").readText().substringBefore('\u0000').trim()
}
