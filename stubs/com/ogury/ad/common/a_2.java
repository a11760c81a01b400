// Stand-in for an internal class of the Ogury ads SDK (com.ogury.ad.common.a_2), reached only by
// branch 2 of the merged class app.animation.ActionCallback, which nothing here creates; does
// nothing.
package com.ogury.ad.common;

import android.content.Context;

public class a_2 {
    public static Object a(a_2 target, Context context) {
        return null;
    }
}
