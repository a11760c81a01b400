package app.animation

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The fades of the consent screens: a view is hidden only when its fade-out ends, then `after` runs. */
@RunWith(RobolectricTestRunner::class)
class FadeAnimatorTest {

    @Test
    fun fadeOutHidesAtTheEndThenRunsAfterAndFadeInShowsAHiddenViewOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, 100, 100) })
        val animator = FadeAnimator(activity)
        var afterRuns = 0

        animator.fadeOut(view) { afterRuns++ }
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(0, afterRuns)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, view.visibility)
        assertEquals(1, afterRuns)

        // A view already hidden is not faded out again.
        animator.fadeOut(view) { afterRuns++ }
        assertNull(view.animation)

        // A hidden view shows when its fade-in starts.
        animator.fadeIn(view)
        assertTrue(view.animation != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, view.visibility)
    }
}
