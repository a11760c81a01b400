package callbacks

import okhttp3.Response

object SyncCallbacks {

    /**
     * The end of a sync request: the server's response, or why there is none.
     */
    interface Callback {
        fun onResponse(response: Response)

        fun onFailure(error: Throwable)
    }
}
