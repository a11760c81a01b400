/*
 * Binds a target object to a case index. When accept runs, it casts the target and the received
 * value to the types of the selected case and forwards them, either to a static helper such as
 * IconParser.g or to a VAST builder setter.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.IconParser;

import java.util.List;

// Shared consumer whose action is selected by the index given at construction.
public final class h implements Consumer {
    /**
     * Any index other than 0 to 3 reaches the default branch, which sets blocked ad categories on
     * a Wrapper builder.
     */
    public final int a;
    public final Object b;

    public h(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                LifecycleAdapter.f((LifecycleAdapter) this.b, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((com.smaato.sdk.video.vast.model.Companion.Builder) this.b).setAssetHeight((Float) obj);
                return;
            case 2:
                IconParser.g((List) this.b, (Exception) obj);
                return;
            case 3:
                ((com.smaato.sdk.video.vast.model.VastBeacon.Builder) this.b).setUri((String) obj);
                return;
            default:
                ((com.smaato.sdk.video.vast.model.Wrapper.Builder) this.b).setBlockedAdCategories((String) obj);
                return;
        }
    }
}
