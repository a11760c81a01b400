package androidx.sqlite.db.framework;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

// Supplier whose result is selected by the id given at construction.
public final class e implements Function0<Object> {
    public final int a;

    public e(int i) {
        a = i;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
                return FrameworkSQLiteDatabase.d();
            default:
                // Any id other than 0 builds a new main-looper Handler on each call rather than
                // sharing one.
                return new Handler(Looper.getMainLooper());
        }
    }
}
