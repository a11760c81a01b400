package links

import android.app.Activity
import android.content.Intent
import android.net.Uri

object LinkOpener {

    /** Opens [link] in the app that handles it; false when it can't be opened. */
    fun open(activity: Activity, link: String): Boolean =
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            true
        } catch (e: Exception) {
            false
        }
}
