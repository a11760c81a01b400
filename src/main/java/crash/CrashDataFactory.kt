package crash

import exceptiondata.ExceptionData

object CrashDataFactory {
    @JvmStatic
    fun create(data: ExceptionData): CrashData = CrashData(data.type)
}
