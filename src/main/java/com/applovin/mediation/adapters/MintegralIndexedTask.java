/*
 * Packs four zero-argument actions into one Function0, chosen by the index fixed at construction
 * and applied to target when invoked. Index 0 runs the Mintegral adapter's superclass teardown,
 * and 1 creates an InstallStateListener for an AppUpdate. Index 2 creates ConfigAssets from a
 * Context, and any other index calls d8_2.a.
 */
package com.applovin.mediation.adapters;

import android.content.Context;

import com.ogury.ad.internal.d8_2;

import appupdate.AppUpdate;
import appupdate.InstallStateListener;

import app.config2.ConfigAssets;

// Runs one of several bundled functions, picked by index.
public final class MintegralIndexedTask implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Any value other than 0, 1 or 2, negatives included, reaches the default branch, so target
     * must then be a d8_2.
     */
    public final int index;
    public final Object target;

    public MintegralIndexedTask(Object task, int i) {
        this.index = i;
        this.target = task;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MintegralMediationAdapterS.callSuperOnDestroy(
                        (MintegralMediationAdapterS) this.target);
            case 1:
                return new InstallStateListener((AppUpdate) this.target);
            case 2:
                return new ConfigAssets((Context) this.target);
            default:
                return d8_2.a((d8_2) this.target);
        }
    }
}
