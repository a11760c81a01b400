// Stand-in for an ironSource SDK internal (com.ironsource.y_2), the result of the b0_2 interface the
// merged class app.billing2.ArgAdapter implements.
package com.ironsource;

public class y_2 {
}
