/*
 * Adapts a Kotlin one-argument function into a reactive consumer, so each value a stream emits is
 * passed to that function. The kind stored at construction picks which cast is applied before the
 * call is made.
 */
package com.adjust.sdk;

import rb.BatchTriggerCallback;

import kotlin.jvm.functions.Function1;

// Forwards accepted values to the captured function, chosen by the kind.
public final class FunctionConsumer implements io.reactivex.functions.Consumer<Object> {
    /**
     * Fixed at construction; values 0 to 5 pick a cast branch, and any other value calls the
     * function without a cast.
     */
    public final int kind;
    public final Function1 function;

    public FunctionConsumer(Function1 function1, int kind) {
        this.kind = kind;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Function1 function1 = this.function;
        // Cases 0 to 3 take the same cast and call, as do cases 4 and 5; in cases 4 and 5 a
        // non-null value that is not a Boolean throws ClassCastException before the function runs.
        switch (this.kind) {
            case 0:
                ((androidx.room.e) function1).invoke(obj);
                return;
            case 1:
                ((androidx.room.e) function1).invoke(obj);
                return;
            case 2:
                ((androidx.room.e) function1).invoke(obj);
                return;
            case 3:
                ((androidx.room.e) function1).invoke(obj);
                return;
            case 4:
                ((BatchTriggerCallback) function1).invoke((Boolean) obj);
                return;
            case 5:
                ((BatchTriggerCallback) function1).invoke((Boolean) obj);
                return;
            default:
                function1.invoke(obj);
                return;
        }
    }
}
