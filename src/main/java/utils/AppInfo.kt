package utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.os.ConfigurationCompat
import com.lorrafen.crossword.puzzles.R

/**
 * Facts about the running app and device, read from the context on every call.
 */
object AppInfo {

    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Debuggable builds log everything; release builds log nothing.
     */
    @JvmStatic
    fun isLoggingEnabled(context: Context): Boolean = isDebuggable(context)

    /**
     * Debuggable builds talk to the test hosts.
     */
    @JvmStatic
    fun isTestMode(context: Context): Boolean = isDebuggable(context)

    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.getBoolean(R.bool.is_tablet)

    /**
     * True when the user turned animations off.
     */
    @JvmStatic
    fun isReduceMotionEnabled(context: Context): Boolean =
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f

    /**
     * The user's locales as comma-separated language tags, e.g. "en-US,de-DE".
     */
    @JvmStatic
    fun getLocales(context: Context): String =
        ConfigurationCompat.getLocales(context.resources.configuration).toLanguageTags()

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context): String =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()

    /**
     * Counters kept per app version are keyed on the version name.
     */
    @JvmStatic
    fun getKey(context: Context): String = getVersionName(context)
}
