/*
 * Styles an activity's status and navigation bars. applySystemBarsStyle chooses dark or light
 * bars, then setupSystemBars applies that choice, either through WindowInsetsController or, on
 * older or excluded devices, through deprecated visibility and window flags. Both paths end with
 * transparent bars and, from Android Q, no enforced contrast.
 */
package app.ui.systembars

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager

import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

import com.lorrafen.crossword.puzzles.R

import themes.ThemeAttributes

object SystemBarsStyler {
    @JvmStatic
    fun FragmentActivity.applySystemBarsStyle(fullConsent: Boolean?) {
        val isFullscreen = resources.getBoolean(R.bool.eb_consent_fullscreen)
        // An explicit fullConsent value wins; otherwise the theme attribute read depends on the
        // fullscreen flag. For example, null with isFullscreen false reads
        // eb_consent_darkBackground.
        val isDark = when {
            fullConsent != null -> fullConsent
            isFullscreen.not() -> ThemeAttributes.resolveBoolean(this, R.attr.eb_consent_darkBackground)
            else -> ThemeAttributes.resolveBoolean(this, R.attr.eb_consent_darkTheme)
        }
        window.setupSystemBars(isDark)
    }

    // Devices whose Build class exposes hasSmartBar() use the legacy system UI flags.
    private val isBuildVersionHasSmartBar: Boolean
        get() = try {
            // getMethod throws NoSuchMethodException when Build has no public hasSmartBar method,
            // and only that exception is caught.
            Build::class.java.getMethod("hasSmartBar")
            true
        } catch (e: NoSuchMethodException) {
            false
        }

    private fun Window.setupSystemBars(darkSystemBars: Boolean) {
        // The insets-controller path needs API 30 (R) and is skipped for Xiaomi and smart-bar
        // devices.
        val isShowHideSystemBarsSupported =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !"Xiaomi".equals(Build.MANUFACTURER) &&
                !isBuildVersionHasSmartBar
        if (isShowHideSystemBarsSupported) {
            // Lets the window draw edge to edge behind the bars that are made transparent below.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            insetsController?.let { controller ->
                controller.show(WindowInsets.Type.systemBars())
                // The mask limits the change to the light-status flag, so passing 0 clears it and
                // dark bars get light icons.
                controller.setSystemBarsAppearance(
                    if (darkSystemBars) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                )
                controller.setSystemBarsAppearance(
                    if (darkSystemBars) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                )
            }
        } else {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // From API 26 both light flags are set; below that only the status bar gets the light
            // flag and the navigation bar is made translucent.
            if (!darkSystemBars) {
                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decorView.systemUiVisibility =
                        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    decorView.systemUiVisibility =
                        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
            } else {
                clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
            }
        }
        statusBarColor = Color.TRANSPARENT
        navigationBarColor = Color.TRANSPARENT
        // The contrast-enforcement setters exist only from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isNavigationBarContrastEnforced = false
            isStatusBarContrastEnforced = false
        }
    }
}
