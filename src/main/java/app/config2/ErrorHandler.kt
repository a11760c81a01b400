package app.config2

import io.reactivex.plugins.RxJavaPlugins

/** Hands errors to the app's global error handler, the one AppInitializer sets on RxJavaPlugins. */
class ErrorHandler private constructor() {

    fun handle(error: Throwable) = RxJavaPlugins.onError(error)

    companion object {
        private val instance = ErrorHandler()

        @JvmStatic
        fun getInstance(): ErrorHandler = instance
    }
}
