/*
 * Builds a new AppComponent for each Context it is called with; the shared instance feeds
 * AppComponent's singleton holder.
 */
package app.init2

import android.content.Context

internal class ContextFactory : (Context) -> AppComponent {
    override fun invoke(ctx: Context): AppComponent = AppComponent(ctx)

    companion object {
        @JvmField
        val factory = ContextFactory()
    }
}
