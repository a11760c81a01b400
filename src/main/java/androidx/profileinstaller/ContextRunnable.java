/*
 * Runnable that carries a Context and a selector: type 0 runs the profile-installer step, and any
 * other value runs the session-manager step with the same context.
 */
package androidx.profileinstaller;

import android.content.Context;

import com.amazon.device.ads.DtbOmSdkSessionManager;

public final class ContextRunnable implements Runnable {
    public final int type;
    public final Context context;

    public ContextRunnable(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        // Only 0 is tested, so every nonzero type, negatives included, takes the else branch.
        if (i == 0) {
            ProfileInstallerInitializer.c(this.context);
        } else {
            DtbOmSdkSessionManager.f(this.context);
        }
    }
}
