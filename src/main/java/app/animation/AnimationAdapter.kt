/*
 * Gives empty bodies for all three listener callbacks so subclasses override only start or end,
 * while repeat is final and stays ignored.
 */
package app.animation

import android.view.animation.Animation

/**
 * Simple implementation of [Animation.AnimationListener].
 */
open class AnimationAdapter : Animation.AnimationListener {
    final override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
