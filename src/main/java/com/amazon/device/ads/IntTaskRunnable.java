/*
 * Runs one of three argument-free static calls chosen by an opcode, so it needs no target object.
 */
package com.amazon.device.ads;

import com.facebook.appevents.AppEventQueue;
import com.facebook.internal.NativeProtocol;

public final class IntTaskRunnable implements Runnable {
    public final int opcode;

    public IntTaskRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                DtbDeviceRegistration.a();
                return;
            case 1:
                AppEventQueue.f();
                return;
            // Only 0 and 1 are matched explicitly; every other int, negative ones too, calls
            // NativeProtocol.a().
            default:
                NativeProtocol.a();
                return;
        }
    }
}
