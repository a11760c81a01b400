/*
 * Deferred call that stores a target, an integer code and a data object, and on run passes all
 * three to one of two static handlers chosen by type.
 */
package androidx.profileinstaller;

import com.ironsource.fd_2;

public final class InstallerRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int code;
    public final Object data;

    public InstallerRunnable(Object target, int code, Object data, int type) {
        this.type = type;
        this.target = target;
        this.code = code;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        // Type 0 needs a DiagnosticsCallback target; any other type needs an fd_2 target and
        // String data, or the casts throw.
        if (i == 0) {
            ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback) this.target, this.code, this.data);
        } else {
            fd_2.H((fd_2) this.target, this.code, (String) this.data);
        }
    }
}
