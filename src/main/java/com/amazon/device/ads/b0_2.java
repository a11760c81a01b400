/*
 * Wraps one target and a kind number in a Runnable so a no-argument action on that target can run
 * later, on whatever thread executes it. run casts the target to the type the kind implies and
 * calls either a static helper or an instance method on it.
 */
package com.amazon.device.ads;

import com.applovin.impl.t1_2;
import com.applovin.impl.z0;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.ea_2;
import com.inmobi.media.y5_2;
import com.ironsource.wi_2;
import com.renlarix.sdk.vast.VastAdRenderer;

import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

// Runs the action selected by the kind on the captured target.
public final class b0_2 implements Runnable {
    /**
     * Kinds 0 to 7 have cases; any other value falls to the default branch.
     */
    public final int a;
    public final Object b;

    public b0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.b;
        switch (this.a) {
            case 0:
                DtbOmSdkSessionManager.e((DtbOmSdkSessionManager) obj);
                return;
            case 1:
                t1_2.A((t1_2) obj);
                return;
            case 2:
                ((z0) obj).notifyDataSetChanged();
                return;
            case 3:
                wi_2.f((wi_2) obj);
                return;
            case 4:
                VastAdRenderer.f((VastAdRenderer) obj);
                return;
            case 5:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                // The instance's own f() runs only when the check on its f field returns true;
                // otherwise this case returns without doing anything.
                if (firebaseMessaging.f.a()) {
                    firebaseMessaging.f();
                    return;
                }
                return;
            case 6:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) obj);
                return;
            case 7:
                ea_2.a((ea_2) obj);
                return;
            default:
                y5_2.x((y5_2) obj);
                return;
        }
    }
}
