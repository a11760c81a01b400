package com.adjust.sdk;

import rb.BatchTriggerCallback;

import consumers.ValueConsumer;

import kotlin.jvm.functions.Function1;

import handlers.ValueHandler;

// Forwards accepted values to the captured function, chosen by the kind.
public final class c_2 implements ValueConsumer {
    public final int a;
    public final Function1 b;

    public c_2(Function1 function1, int kind) {
        this.a = kind;
        this.b = function1;
    }

    @Override // consumers.ValueConsumer
    public final void accept(Object obj) {
        Function1 function1 = this.b;
        // Kinds 1 to 3 act alike, as do 4 and 5; within each group the kind only fixes the cast
        // applied to the function.
        switch (this.a) {
            case 0:
                ActivityStateProviderImpl.f((androidx.room.e) function1, obj);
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
                ((BatchTriggerCallback) function1).invoke(obj);
                return;
            case 5:
                ((BatchTriggerCallback) function1).invoke(obj);
                return;
            // Any kind above 5, or a negative one, runs this branch, so the function must then be
            // of this type.
            default:
                ((ValueHandler) function1).invoke(obj);
                return;
        }
    }
}
