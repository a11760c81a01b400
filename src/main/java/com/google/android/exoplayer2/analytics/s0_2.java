/*
 * Supplies values on demand. Type 0 returns the result of DefaultPlaybackSessionManager.a(), and
 * any other type builds a new DefaultLoadControl on every get() call.
 */
package com.google.android.exoplayer2.analytics;

import io.bidmachine.media3.exoplayer.DefaultLoadControl;

import provider.ValueProvider;

public final class s0_2 implements ValueProvider {
    public final int type;

    public s0_2(int i) {
        this.type = i;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return DefaultPlaybackSessionManager.a();
            default:
                return new DefaultLoadControl();
        }
    }
}
