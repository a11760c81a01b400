package com.adjust.sdk;

import com.inmobi.media.g8_2;

// Runs the action selected by the kind on the captured target with a flag.
public final class b_2 implements Runnable {
    public final int a;
    public final Object c;
    /**
     * Passed unchanged to whichever action the kind selects.
     */
    public final boolean b;

    public b_2(int kind, Object target, boolean flag) {
        this.a = kind;
        this.c = target;
        this.b = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.c;
        switch (this.a) {
            case 0:
                ActivityHandler.a((ActivityHandler) obj, this.b);
                return;
            // Every kind other than 0 lands here, not only 1.
            default:
                g8_2.C((g8_2) obj, this.b);
                return;
        }
    }
}
