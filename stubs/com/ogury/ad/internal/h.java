// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.h), the value branch 9 of the merged
// class app.billing.ConsentTaskDispatcher hands to j4_2; holds nothing.
package com.ogury.ad.internal;

public class h {
}
