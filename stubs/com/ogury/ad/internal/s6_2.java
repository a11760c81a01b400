// Stand-in for an internal class of the Ogury ads SDK (com.ogury.ad.internal.s6_2), reached only by
// the last branch of the merged class eventbatch.WrappedDaoFunction, which nothing here creates;
// does nothing.
package com.ogury.ad.internal;

import android.app.Activity;

public class s6_2 {
    public static Object a(s6_2 target, Activity activity, z7_2.e value) {
        return null;
    }
}
