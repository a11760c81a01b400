package navigation

import androidx.appcompat.app.AppCompatActivity
import app.animation.FadeAnimator

/**
 * Class that holds a reference to [AppCompatActivity] and the helper used to animate fragment transitions.
 *
 * @param activity the [AppCompatActivity] that hosts the fragments
 * @param animationsHelper helper that applies transition animations
 */
class NavigationHost(val activity: AppCompatActivity, val animationsHelper: FadeAnimator)
