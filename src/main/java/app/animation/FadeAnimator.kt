/*
 * Fades single views in and out and picks enter animations for fragment transactions, falling back
 * to a fade when the system asks to reduce motion. The fade in makes the view visible when the
 * animation starts, while the fade out hides it at the end through ActionCallback kind 0 and then
 * runs the caller's callback.
 */
package app.animation

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.lorrafen.crossword.puzzles.R
import utils.AppInfo

/**
 * Service class to perform fade in and fade out animations for consent page
 * elements.
 */
class FadeAnimator(val context: Context) {

    /**
     * Read once at construction, so this instance does not see a later change to the setting.
     */
    private val reduceMotion = AppInfo.isReduceMotionEnabled(context)

    fun fadeIn(target: View) {
        if (target.visibility != View.VISIBLE) {
            val anim = AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_in)
            anim.setAnimationListener(StartAnimationListener { target.visibility = View.VISIBLE })
            target.startAnimation(anim)
        }
    }

    fun fadeOut(target: View, after: (() -> Unit)?) {
        // If the view is not visible, no animation starts and after is never called.
        if (target.visibility == View.VISIBLE) {
            val anim = AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_out)
            anim.setAnimationListener(EndAnimationListener(ActionCallback(0, target, after)::invoke))
            target.startAnimation(anim)
        }
    }

    /** Slides are used unless the system asks to reduce motion. */
    val useSlideAnimation: Boolean
        get() = !reduceMotion

    /**
     * Runs [block] in a new transaction whose enter animation follows [transitionType], then
     * commits it.
     */
    fun withTransaction(
        fragmentManager: FragmentManager,
        transitionType: TransitionType,
        block: FragmentTransaction.() -> Unit,
    ) {
        val transaction = fragmentManager.beginTransaction()
        // Order matters: DEFAULT gives 0, meaning no animation, even with reduced motion, and any
        // other type becomes a fade when slides are off, so SLIDE_FROM_RIGHT with reduce motion on
        // gives the fade in.
        val enter = when {
            transitionType == TransitionType.DEFAULT -> 0
            transitionType == TransitionType.FADE || !useSlideAnimation -> R.anim.eb_consent_fade_in
            transitionType == TransitionType.SLIDE_FROM_RIGHT -> R.anim.eb_consent_slide_in_right
            else -> R.anim.eb_consent_slide_in_bottom
        }
        transaction.setCustomAnimations(enter, 0, 0, 0)
        transaction.block()
        transaction.commit()
    }
}
