/*
 * Closed set of navigation requests: going back, adding a fragment class with optional arguments,
 * or starting an activity.
 */
package navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Describing all types of navigation commands
 */
sealed class NavigationCommand {
    object Back : NavigationCommand()
    data class OpenFragment(val screen: KClass<out Fragment>, val args: Bundle?) : NavigationCommand()
    data class OpenActivity(val intent: Intent) : NavigationCommand()
}
