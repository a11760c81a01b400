/*
 * Extends GdprLinkTracker with the shared Analytics instance, and offers a static helper that
 * turns an optional acceptance flag into a consent summary label.
 */
package app.consent2

import analytics2.Analytics

import app.analytics.GdprLinkTracker

import eventparams.EventPropertyProvider

class ConsentPresenter(
    consentInfoProvider: EventPropertyProvider,
) : GdprLinkTracker(consentInfoProvider, Analytics.instance) {

    /**
     * Points to the same Analytics.instance that is passed to the superclass.
     */
    @JvmField
    val scheduler: Analytics = Analytics.instance

    companion object {
        @JvmStatic
        fun describeConsent(isAccepted: Boolean?): String = when (isAccepted) {
            true -> "all accepted"
            false -> "all rejected"
            // Null means neither all accepted nor all rejected.
            null -> "partial"
        }
    }
}
