// Stand-in for an internal class of the InMobi SDK (not available here).
package com.inmobi.media;

public class p1_2 {
}
