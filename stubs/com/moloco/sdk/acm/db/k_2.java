// Stand-in for an internal class of Moloco's metrics database (com.moloco.sdk.acm.db.k_2), reached by
// branch 1 of the merged class consent.impl.ConsentMigrationFunction, which the program never runs; holds nothing.
package com.moloco.sdk.acm.db;

public class k_2 {
}
