// Stand-in for a class of the ironSource SDK (not available here), named by ExtraArgRunnable.
package com.ironsource;

public class ir_2 {
}
