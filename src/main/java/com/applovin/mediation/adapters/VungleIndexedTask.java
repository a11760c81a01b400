/*
 * Groups three zero-argument actions in one Function0, picked by the constructor's index and
 * applied to target on invoke. Index 0 runs the Vungle adapter's superclass teardown, and 1 resets
 * a DalvaVelLoader's attempt tracker and returns Unit.INSTANCE. Any other index, negatives
 * included, calls d8_2.k.
 */
package com.applovin.mediation.adapters;

import com.ogury.ad.internal.d8_2;

import kotlin.Unit;

import brivitra.DalvaVelLoader;

// Runs one of several bundled functions, picked by index.
public final class VungleIndexedTask implements kotlin.jvm.functions.Function0<Object> {
    public final int index;
    public final Object target;

    public VungleIndexedTask(Object task, int i) {
        this.index = i;
        this.target = task;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return VungleMediationAdapterS.callSuperOnDestroy(
                        (VungleMediationAdapterS) this.target);
            case 1:
                ((DalvaVelLoader) this.target).attemptTracker.reset();
                return Unit.INSTANCE;
            default:
                return d8_2.k((d8_2) this.target);
        }
    }
}
