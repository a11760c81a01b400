package manifest

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the application's meta-data from the manifest.
 */
object ManifestReader {

    /** The string meta-data under [name], or null when the manifest has none. */
    @JvmStatic
    fun getMetaDataString(context: Context, name: String): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(name)
}
