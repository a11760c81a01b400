/*
 * Gathers five zero-argument actions behind one Function0, chosen by the index fixed at
 * construction and run against target on invoke. Index 0 runs the Smaato adapter's superclass
 * teardown, and 1 builds a DalvaVelLoader from a DalvaVelController's state. Index 2 wraps a
 * loader's attemptTracker in a DalvaVelLoaderCacheImpl, 3 calls d8_2.b, and any other index runs a
 * PendingAction. The cast in each branch sets the type that target must have for that index.
 */
package com.applovin.mediation.adapters;

import actions.PendingAction;

import com.lorrafen.ads.AdType;
import com.ogury.ad.internal.d8_2;

import java.util.Set;

import kotlin.Unit;

import dalvavel.DalvaVelController;

import app.brivitra.DalvaVelPoundConfig;

import app.dalvavel.DalvaVelListener;

import brivitra.DalvaVelLoader;
import brivitra.DalvaVelLoaderCacheImpl;

// Runs one of several bundled functions, picked by index.
public final class SmaatoIndexedTask implements kotlin.jvm.functions.Function0<Object> {

    /**
     * A wrong index for the given target fails with ClassCastException in the matching branch.
     */
    public final int index;
    public final Object target;

    public SmaatoIndexedTask(Object task, int i) {
        this.index = i;
        this.target = task;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return SmaatoMediationAdapterS.callSuperOnDestroy(
                        (SmaatoMediationAdapterS) this.target);
            case 1:
                DalvaVelController controller = (DalvaVelController) this.target;


                // Each value is read when invoke runs, so the loader reflects the controller's
                // state at that moment rather than when this task was built.
                Set adapters = controller.adapterProvider.getAdapters();
                double priceFloor = controller.settings.getPriceFloor();
                DalvaVelPoundConfig poundConfig = controller.settings.getPoundConfig();
                DalvaVelListener dalvaVelListener = controller.listener;
                AdType adType = controller.adType;
                String tag = controller.tag;


                // The constructor takes tag first and the listener last, which differs from the
                // order in which the values were read above.
                return new DalvaVelLoader<>(tag, adType, adapters, priceFloor, poundConfig, dalvaVelListener);
            case 2:
                return new DalvaVelLoaderCacheImpl<>(((DalvaVelLoader) target).attemptTracker);
            case 3:
                return d8_2.b((d8_2) target);
            // Any index outside 0 to 3, including negatives, treats target as a PendingAction and
            // returns Unit.INSTANCE.
            default:
                ((PendingAction) this.target).run();
                return Unit.INSTANCE;
        }

    }
}
