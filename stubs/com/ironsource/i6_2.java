// Stand-in for an ironSource SDK internal (com.ironsource.i6_2), the result of the k6_2 interface the
// merged class consent.impl.ActionAdapter implements.
package com.ironsource;

public class i6_2 {
}
