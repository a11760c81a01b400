// Stand-in for an internal class of the Ogury ads SDK (com.ogury.ad.internal.c_2), reached by a branch of
// the merged class consent.handlers.ConsentCallbacks that the program never runs.
package com.ogury.ad.internal;

public class c_2 {
}
