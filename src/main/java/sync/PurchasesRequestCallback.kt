package sync

import io.reactivex.CompletableEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Completes [emitter] on a 2xx response; a failure or any other response is an error. */
class PurchasesRequestCallback(private val emitter: CompletableEmitter) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        emitter.tryOnError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (it.isSuccessful) emitter.onComplete() else emitter.tryOnError(IOException("HTTP ${it.code}"))
        }
    }
}
