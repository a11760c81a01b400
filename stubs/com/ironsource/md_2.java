// Stand-in for an ironSource SDK internal (com.ironsource.md_2), reached by a branch of the merged
// class app.billing2.ArgAdapter that the program never runs; gives nothing.
package com.ironsource;

public class md_2 {
    public static y_2 j(md_2 target, z_2 input) {
        return null;
    }
}
