// Stand-in for an internal class of the Ogury ads SDK (com.ogury.ad.internal.c_2), reached by a branch of
// the merged class consent.handlers.ConsentCallbacks that no job here runs.
package com.ogury.ad.internal;

public class c_2 {
}
