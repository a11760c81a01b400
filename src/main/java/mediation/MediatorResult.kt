package mediation

import adresult.AdLoadResult

sealed class MediatorResult<out T>(override val bidData: String?) : AdLoadResult<T> {
    class Success<T>(val ad: T, val placement: String?, bidData: String? = null) : MediatorResult<T>(bidData)
    class Failure(val error: String?, bidData: String? = null) : MediatorResult<Nothing>(bidData)
}
