// Stand-in for an internal class of the Moloco SDK (not available here), the handler of registered
// events that branch 5 of the merged class app.callbacks.MultiActionLambda builds, which the program never
// runs; takes each event and does nothing.
package com.moloco.sdk.internal.publisher;

import io.reactivex.functions.Consumer;

public class f1 implements Consumer<Object> {
    public f1(Object owner) {
    }

    @Override
    public void accept(Object event) {
    }
}
