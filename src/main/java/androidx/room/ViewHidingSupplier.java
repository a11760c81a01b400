package androidx.room;

import android.view.View;

import functions.a_2;

import com.applovin.mediation.adapters.DigitalTurbineMediationAdapterS;

import lv.f0_2;

public final class ViewHidingSupplier implements a_2 {
    public final int type;
    public final Object target;

    public ViewHidingSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return InvalidationTracker.b((InvalidationTracker) this.target);
            case 1:
                return DigitalTurbineMediationAdapterS.k((DigitalTurbineMediationAdapterS) this.target);
            // Any type other than 0 or 1 hides the view and returns f0_2.a. The value 8 is
            // View.GONE, so the view also stops taking layout space.
            default:
                ((View) this.target).setVisibility(8);
                return f0_2.a;
        }
    }
}
