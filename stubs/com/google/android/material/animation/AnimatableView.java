// Stand-in for Material Components' AnimatableView (com.google.android.material.animation), whose
// listener the merged class app.billing.CallbackBridge implements.
package com.google.android.material.animation;

public interface AnimatableView {
    interface Listener {
        void onAnimationEnd();
    }
}
