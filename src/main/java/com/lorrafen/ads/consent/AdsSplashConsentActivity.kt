package com.lorrafen.ads.consent

import com.lorrafen.consent2.ui.splash.SplashConsentActivity

abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    protected val disposables = ju.a_2()

    /**
     * Final, so subclasses cannot skip disposing before super.onDestroy runs.
     */
    final override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
