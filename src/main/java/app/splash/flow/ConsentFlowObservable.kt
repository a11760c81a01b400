/*
 * Read-only view of the consent flow flag.
 */
package app.splash.flow

internal interface ConsentFlowObservable {
    val value: Boolean
}
