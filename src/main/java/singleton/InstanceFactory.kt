package singleton

/**
 * Holds one instance of T, made by [creator] from the argument of the first [get] call.
 */
open class InstanceFactory<T, A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    /**
     * Creates the instance on the first call, once even when threads race; later calls return it
     * and ignore arg.
     */
    fun get(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }

    /**
     * The instance an earlier [get] made; throws when there is none yet.
     */
    fun getInstance(): T = checkNotNull(instance) { "Not created yet: call get(arg) first" }

    fun instance(): T = getInstance()
}
