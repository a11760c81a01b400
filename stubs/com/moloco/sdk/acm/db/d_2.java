// Stand-in for an internal class of Moloco's metrics database (com.moloco.sdk.acm.db.d_2 with a_2),
// reached by branch 1 of the merged class consent.impl.ConsentMigrationFunction, which the program never
// runs; does nothing.
package com.moloco.sdk.acm.db;

import kotlin.coroutines.Continuation;

public class d_2 {
    public static class a_2 {
        public static Object a(k_2 target, Continuation<Object> continuation) {
            return null;
        }
    }
}
