/*
 * Defers a no-argument action on one target chosen by kind. Most kinds call a static helper. Kind
 * 4 instead flushes a key-value store: it clears the pending task slot, copies the map if it is
 * marked, clears the mark and hands the copy to the store's writer.
 */
package com.amazon.device.ads;

import com.applovin.impl.t5_2;
import com.applovin.impl.z3_2;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;

import store.KeyValueMap;
import store.KeyValueStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

// Runs the action selected by the kind on the captured target.
public final class h implements Runnable {
    /**
     * 0 to 5 have cases; other values go to the default.
     */
    public final int a;
    public final Object b;

    public h(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Map map;
        Object obj = this.b;
        switch (this.a) {
            case 0:
                DTBAdMRAIDBannerController.j((DTBAdMRAIDBannerController) obj);
                return;
            case 1:
                DtbOmSdkSessionManager.g((DtbOmSdkSessionManager) obj);
                return;
            case 2:
                t5_2.e((t5_2) obj);
                return;
            case 3:
                z3_2.a((z3_2) obj);
                return;
            case 4:
                KeyValueStore.PendingKeys pending = (KeyValueStore.PendingKeys) obj;
                AtomicReference<Runnable> pendingTask = pending.pendingTask;
                // Emptied first, before the snapshot, so the slot no longer holds this task while
                // it works.
                pendingTask.set(null);
                Map copied = null;
                // Take a snapshot of the map only if it changed since the last write.
                synchronized (pending) {
                    map = null;
                    if (pending.mapReference.isMarked()) {
                        KeyValueMap reference = pending.mapReference.getReference();
                        // Locks are taken in the order pending, then map. The copy is made while
                        // holding the map's lock, and wrapping a fresh HashMap as unmodifiable
                        // keeps later edits to the store out of the snapshot.
                        synchronized (reference) {
                            copied = Collections.unmodifiableMap(new HashMap(reference.entries));
                        }
                        AtomicMarkableReference<KeyValueMap> mapReference = pending.mapReference;
                        // Clears the mark but keeps the same map, so the next run writes again
                        // only if something marks it anew; for example, two changes made before
                        // one run lead to a single write.
                        mapReference.set(mapReference.getReference(), false);
                        map = copied;
                    }
                }
                // Null here means the mark was clear, so nothing is written; the write itself
                // happens outside both locks.
                if (map != null) {
                    KeyValueStore owner = pending.this$0;
                    // Passes the store's target, the snapshot and the pending option to the
                    // writer.
                    owner.writer.write(owner.target, map, pending.option);
                    return;
                }
                return;
            case 5:
                io.bidmachine.media3.ui.n_2.i((io.bidmachine.media3.ui.n_2) obj);
                return;
            default:
                LevelPlayNativeAd.c((LevelPlayNativeAd) obj);
                return;
        }
    }
}
