package androidx.room;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.applovin.mediation.adapters.DigitalTurbineMediationAdapterS;

import kotlin.Unit;

public final class ViewHidingSupplier implements Function0<Object> {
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
            // Any type other than 0 or 1 hides the view and returns Unit.INSTANCE. The value 8 is
            // View.GONE, so the view also stops taking layout space.
            default:
                ((View) this.target).setVisibility(8);
                return Unit.INSTANCE;
        }
    }
}
