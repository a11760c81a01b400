package androidx.sqlite.db.framework;

import kotlin.jvm.functions.Function0;

import com.ogury.ad.internal.a4_2;

// Supplier whose result is selected by the id given at construction.
public final class d_2 implements Function0<Object> {
    public final int a;

    public d_2(int i) {
        a = i;
    }

    @Override
    public final Object invoke() {
        // Only id 0 reaches the database supplier. Every other id, negative ones included, takes
        // the default branch.
        switch (a) {
            case 0:
                return FrameworkSQLiteDatabase.h();
            default:
                return a4_2.b();
        }
    }
}
