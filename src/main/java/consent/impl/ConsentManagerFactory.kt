/*
 * A function reference to ConsentManager's Context constructor, used by the ConsentManager
 * companion. Each invoke with a Context builds a new ConsentManager.
 */
package consent.impl

import android.content.Context
import kotlin.jvm.internal.FunctionReferenceImpl

class ConsentManagerFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Context, Any?> {
    override operator fun invoke(p0: Context): Any? {
        return ConsentManager(p0)
    }

    companion object {
        @JvmField
        val CONSTRUCTOR_REF = ConsentManagerFactory(
            1,
            ConsentManager::class.java,
            "<init>",
            "<init>(Landroid/content/Context;)V",
            0
        )
    }
}
