/*
 * Base splash consent screen that gives subclasses a disposable bag, which is disposed when the
 * activity is destroyed.
 */
package com.lorrafen.ads.consent

import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import io.reactivex.disposables.CompositeDisposable

abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    protected val disposables = CompositeDisposable()

    final override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
