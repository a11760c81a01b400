/*
 * Turns navigation commands into fragment transactions or activity starts on the host activity,
 * and queues them while no host is set. Opening a fragment adds it over the current one in the
 * container and keeps the old one hidden beneath it on the back stack. The transition animation is
 * chosen from the current and next fragment classes.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.animation.TransitionType
import app.browser.BrowserFragment
import app.callbacks.AdPrefsFragment
import app.consent.ui2.ConsentFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.crossword.puzzles.R
import cyviza.CyviZaFragment
import logging.AppLog
import consent3.ConsentFragment as PrivacyFragment
import java.util.LinkedList
import java.util.logging.Level
import kotlin.reflect.KClass

/**
 * Class that helps to navigate through fragments.
 */
class Navigator {

    var host: NavigationHost? = null

    /**
     * Commands received while host is null, kept in arrival order.
     */
    val pendingCommands = LinkedList<NavigationCommand>()

    fun navigate(command: NavigationCommand) {
        // A local copy lets the null check smart-cast, so later steps all use the same host.
        val host = host
        if (host == null) {
            pendingCommands.add(command)
            return
        }
        val fragmentManager = host.activity

        when (command) {
            NavigationCommand.Back -> {
                val backStackEntryCount = fragmentManager.supportFragmentManager.backStackEntryCount

                // Pops only when an entry exists; with an empty stack the command just logs a
                // warning.
                if (backStackEntryCount > 0) {
                    fragmentManager.supportFragmentManager.popBackStack()
                } else {
                    val log = AppLog.log
                    if (log.enabled) {
                        log.logger.log(Level.WARNING, "[Navigator] can't close fragment, back stack is empty")
                    }
                }
            }
            is NavigationCommand.OpenFragment -> {
                val existingFragment = fragmentManager.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                val currentScreen = existingFragment?.let { it::class }
                val nextFragment = command.screen

                host.animationsHelper.withTransaction(
                    fragmentManager = fragmentManager.supportFragmentManager,
                    transitionType = transitionTypeCalculator(currentScreen, nextFragment)
                ) {
                    // addToBackStack(null) lets a later Back pop this add, which also reverses the
                    // hide of the previous fragment.
                    setReorderingAllowed(true)
                        .add(
                            R.id.fragmentContainer,
                            nextFragment.java,
                            command.args
                        )
                        .addToBackStack(null)
                    // The previous fragment stays attached but hidden, capped at STARTED so it is
                    // not resumed while covered.
                    existingFragment?.let {
                        hide(it)
                        setMaxLifecycle(it, Lifecycle.State.STARTED)
                    }

                }
            }

            is NavigationCommand.OpenActivity -> {
                fragmentManager.startActivity(command.intent)
            }
        }
    }

    private fun transitionTypeCalculator(
        currentScreen: KClass<out Fragment>?,
        nextFragment: KClass<out Fragment>
    ) = when {
        // With no current fragment, the first screen gets the default transition. For example,
        // opening AdPrefsFragment over any existing fragment slides in from the bottom.
        currentScreen == null -> TransitionType.DEFAULT
        nextFragment == ConsentFragment::class
                || nextFragment == PrivacyFragment::class
                || nextFragment == BrowserFragment::class
                || nextFragment == PartnersFragment::class -> TransitionType.SLIDE_FROM_RIGHT

        nextFragment == AdPrefsFragment::class -> TransitionType.SLIDE_FROM_BOTTOM
        nextFragment == CyviZaFragment::class -> TransitionType.FADE
        else -> TransitionType.DEFAULT
    }
}
