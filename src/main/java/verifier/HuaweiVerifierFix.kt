package verifier

import android.content.Context

/**
 * Huawei devices below Android P cap the broadcast receivers an app may register unless the app is
 * on the system's receiver white list; this puts the app's package on it.
 */
class HuaweiVerifierFix private constructor() {

    fun apply(context: Context) {
        val loadedApk = context.javaClass.getDeclaredField("mPackageInfo")
            .apply { isAccessible = true }.get(context) ?: return
        val receiverResource = loadedApk.javaClass.getDeclaredField("mReceiverResource")
            .apply { isAccessible = true }.get(loadedApk) ?: return
        val whiteListField = receiverResource.javaClass.getDeclaredField("mWhiteList")
            .apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        when (val whiteList = whiteListField.get(receiverResource)) {
            is MutableList<*> -> (whiteList as MutableList<String>).add(context.packageName)
            is Array<*> -> whiteListField.set(
                receiverResource,
                (whiteList as Array<String>) + context.packageName
            )
        }
    }

    companion object {
        val instance = HuaweiVerifierFix()
    }
}
