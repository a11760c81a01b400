// Stand-in for an internal class of the Ogury ads SDK (com.ogury.ad.internal.z7_2 and its nested
// z7_2.e), reached only by the last branches of the merged classes eventbatch.WrappedDaoFunction and
// consent.impl.ConsentMigrationFunction, which the program never runs; holds nothing.
package com.ogury.ad.internal;

public class z7_2 {
    public static class e {
    }
}
