// Stand-in for an ironSource SDK internal interface (com.ironsource.b0_2), which the merged class
// app.billing2.ArgAdapter implements.
package com.ironsource;

public interface b0_2 {
    y_2 a(z_2 input);
}
