package androidx.compose.ui.graphics;

import android.app.Notification;

public final class l_2 {

    public static void f(Notification.Builder builder) {
        // The background comes from the color set on the builder, so set one as well.
        builder.setColorized(true);
    }
}
