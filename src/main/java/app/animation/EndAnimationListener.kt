package app.animation

import android.view.animation.Animation

/**
 * Version of [AnimationAdapter] that only handles '[Animation]' end and
 * performs passed action.
 */
class EndAnimationListener(private val onEnd: () -> Unit) : AnimationAdapter() {
    /**
     * Runs onEnd each time the animation ends; start and repeat stay no-ops.
     */
    override fun onAnimationEnd(animation: Animation?) {
        onEnd()
    }
}
