/*
 * Function object that DelayedTask runs to call the controller's startLoadCycle.
 */
package ads.banner2

internal class LoadCycleFunction(
    private val receiver: BannerController
) : () -> Unit {
    override fun invoke() {
        receiver.startLoadCycle()
    }
}
