// Stand-in for an ironSource SDK internal (com.ironsource.z_2), the input of the b0_2 interface the
// merged class app.billing2.ArgAdapter implements.
package com.ironsource;

public class z_2 {
}
