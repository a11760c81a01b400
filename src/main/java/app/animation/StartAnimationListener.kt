package app.animation

import android.view.animation.Animation

/**
 * Version of [AnimationAdapter] that only handles '[Animation]' start and
 * performs passed action.
 */
class StartAnimationListener(private val onStart: () -> Unit) : AnimationAdapter() {
    /**
     * Runs onStart when the animation begins; end and repeat stay no-ops.
     */
    override fun onAnimationStart(animation: Animation?) {
        onStart()
    }
}
