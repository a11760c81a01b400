/*
 * Hosts the consent flow screens. It sets up the view model, fragment factory and theme before
 * super.onCreate, then shows the content and finishes once the view model's state becomes Hidden.
 * Each resume hands the lazily built navigator to the consent manager's nav proxy and replays its
 * pending commands, and onPause clears that host again. The process id saved in
 * onSaveInstanceState lets onCreate tell the view model whether the process changed since the
 * state was saved. FadeAnimator drives the showing and hiding of the content, background and
 * container.
 */
package com.lorrafen.consent2.ui.consent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import consent.impl.ConsentManager
import app.ui.systembars.SystemBarsStyler
import com.lorrafen.crossword.puzzles.R
import app.animation.FadeAnimator
import app.animation.StartAnimationListener
import android.app.ActivityManager
import androidx.lifecycle.ViewModelProvider
import themes.ThemeAttributes
import navigation.NavigationHost
import tracking.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.consent.ui.ConsentFragmentFactory
import app.consent.ui.ConsentViewModelSupplier
import app.consent.ui.AnimationHelperSupplier
import app.consent.ui.NavigationMode
import com.lorrafen.consent2.databinding.ConsentActivityBinding
import consentlog.ConsentLog
import java.util.logging.Level
import kotlin.system.exitProcess

open class ConsentActivity : AppCompatActivity() {

    /**
     * The factory comes from ConsentViewModelSupplier; viewModels keeps the same instance across
     * configuration changes.
     */
    private val viewModel: ConsentViewModel by viewModels(factoryProducer = {
        ConsentViewModelSupplier(this, 0).invoke() as ViewModelProvider.Factory
    })

    private val navigator: NavigationHost by lazy {
        AnimationHelperSupplier(this, 0)() as NavigationHost
    }

    lateinit var consent: ConsentManager
    lateinit var animationsHelper: FadeAnimator

    /**
     * Inflated on first access without any locking, at the latest by setContentView in onCreate.
     */
    val binding: ConsentActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        ConsentActivityBinding.inflate(layoutInflater)
    }

    companion object {

        /**
         * NavigationMode must be a type an Intent extra can hold for this putExtra call to
         * compile.
         */
        fun start(context: Activity, screen: NavigationMode) {
            val intent = Intent(context, ConsentActivity::class.java).apply {
                putExtra("mode", screen)
            }
            context.startActivity(intent, null)
        }
    }

    @CallSuper
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // If the manager is not available, the catch relaunches the launcher activity in a new,
        // cleared task and ends this process, so onCreate never continues without a consent
        // manager.
        try {
            consent = ConsentManager.getInstance()
        } catch (e: IllegalArgumentException) {
            // Consent isn't initialized: restart the app from its launcher activity
            packageManager.getLaunchIntentForPackage(packageName)?.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }

        animationsHelper = FadeAnimator(this)

        // The fragment factory must be set before super.onCreate, which restores saved fragments
        // through it; reading viewModel.settings creates the view model here.
        supportFragmentManager.fragmentFactory = ConsentFragmentFactory(
            applicationContext,
            getSystemService(ActivityManager::class.java),
            consent,
            EventTracker.getInstance(),
            viewModel.settings
        )
        // Uses the style named by the eb_consent_theme attribute when it resolves to a resource
        // id, otherwise the default consent style, and applies it before super.onCreate.
        val themeValue = TypedValue()
        theme.resolveAttribute(R.attr.eb_consent_theme, themeValue, true)
        val themeResId = themeValue.resourceId
        setTheme(if (themeResId <= 0) R.style.eb_consent_theme else themeResId)

        // This callback takes every back press: instead of finishing directly it resets the view
        // model to Hidden, and the observer below then fades out and finishes.
        onBackPressedDispatcher.addCallback {
            viewModel.resetState()
        }

        // On a first launch the bundle is null, so processId is null and processRestarted is true;
        // after a rotation in the same process the saved pid equals myPid and it is false.
        val processId: Int? = savedInstanceState?.getInt("processPid", -1)
        val currentPid: Int = Process.myPid()

        super.onCreate(savedInstanceState)
        // Registration happens on every onCreate, before the activity is started, as the result
        // API requires; any result, including a cancel, makes the view model apply its deferred
        // state.
        viewModel.attachConsentActivity(
            resultLauncher = registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()
            ) {
                viewModel.handleCurrentState()
            },
            processRestarted = processId != currentPid
        )

        setContentView(binding.root)
        // stateFlow drops repeated states, so Hidden posted twice in a row starts the finish only
        // once.
        viewModel.stateFlow.observe(this) { state ->
            if (state is ConsentState.Hidden) {
                onConsentFlowFinished()
            }
        }
    }

    /**
     * Final, so subclasses cannot drop the pid that onCreate compares against.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("processPid", Process.myPid())
    }

    /**
     * The default waits for the fade-out before calling finish; the coroutine is cancelled if the
     * activity is destroyed first.
     */
    open fun onConsentFlowFinished() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[ConsentActivity] Consent flow finished")
        }
        lifecycleScope.launch {
            awaitHideContent()
            finish()
        }
    }

    /**
     * Clears the host so no navigation targets this activity while it is paused; onResumeFragments
     * sets it again and drains pendingCommands.
     */
    override fun onPause() {
        consent.nav.host = null
        super.onPause()
    }

    /**
     * Runs after the fragments have resumed, so replayed commands can run fragment transactions.
     */
    final override fun onResumeFragments() {
        super.onResumeFragments()
        val host = navigator
        val proxyNavigator = consent.nav
        proxyNavigator.host = host
        // Replay the commands buffered while no navigator was attached
        while (proxyNavigator.pendingCommands.isNotEmpty()) {
            // poll yields null on an empty queue, so a null ends the replay instead of navigating.
            val command = proxyNavigator.pendingCommands.poll()
            if (command == null) {
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(
                        Level.CONFIG,
                        "[ProxyBufferedNavigator] navigation command can't be null"
                    )
                }
                return
            }
            proxyNavigator.navigate(command)
        }
    }

    /**
     * Starts the fade-out without a completion callback, then suspends for a fixed 300 ms; the
     * caller resumes on its own dispatcher afterwards.
     */
    suspend fun awaitHideContent() {
        animationsHelper.fadeOut(binding.content, null)
        withContext(Dispatchers.Default) {
            delay(300L)
        }
    }

    /**
     * true styles the system bars from eb_consent_darkTheme and fades the content in. false fades
     * visible content out before showing the background, or shows the background straight away if
     * the content is already hidden.
     */
    internal fun setDarkTheme(isEnabled: Boolean) {
        when {
            isEnabled -> {
                with(SystemBarsStyler) {
                    applySystemBarsStyle(ThemeAttributes.resolveBoolean(this@ConsentActivity, R.attr.eb_consent_darkTheme))
                }
                animationsHelper.fadeIn(binding.content)
            }
            binding.content.isVisible -> {
                animationsHelper.fadeOut(binding.content) {
                    binding.content.clearAnimation()
                    showBackground()
                }
            }
            else -> {
                // clearAnimation stops any running view animation on the content before the
                // background appears.
                binding.content.clearAnimation()
                showBackground()
            }
        }
    }

    internal fun showBackground() {
        with(binding) {
            // When the fullscreen flag is set, the background image is left untouched. Otherwise
            // it takes the eb_consent_background attribute, or the default colour if that
            // attribute does not resolve, and fades in.
            val fullscreen = resources.getBoolean(R.bool.eb_consent_fullscreen)
            if (!fullscreen) {
                background.apply {
                    val backgroundValue = TypedValue()
                    theme.resolveAttribute(R.attr.eb_consent_background, backgroundValue, true)
                    val backgroundResId = backgroundValue.resourceId
                    setImageResource(
                        if (backgroundResId <= 0) R.color.eb_consent_background else backgroundResId
                    )
                    animationsHelper.fadeIn(this)
                }
            }
            val containerView = container.root
            // The container is animated only while it is not yet visible, so repeated calls do not
            // restart its entry animation; its visibility is set from the StartAnimationListener
            // callback.
            if (containerView.visibility != View.VISIBLE) {
                // useSlideAnimation picks a slide in from the bottom, otherwise a fade in.
                val animationResId = if (animationsHelper.useSlideAnimation) {
                    R.anim.eb_consent_slide_in_bottom
                } else {
                    R.anim.eb_consent_fade_in
                }
                val animation = AnimationUtils.loadAnimation(animationsHelper.context, animationResId)
                animation.setAnimationListener(StartAnimationListener {
                    containerView.visibility = View.VISIBLE
                })
                containerView.startAnimation(animation)
            }
        }
        // The system bars are restyled with null whether or not the fullscreen flag is set.
        with(SystemBarsStyler) { applySystemBarsStyle(null) }
    }
}
