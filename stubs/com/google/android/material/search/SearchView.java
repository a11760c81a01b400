// Stand-in for Material Components' SearchView (com.google.android.material.search), reached by a
// branch of the merged class app.billing2.ProductMapper that the program never runs; gives the insets back.
package com.google.android.material.search;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public class SearchView {
    public static WindowInsetsCompat h(SearchView target, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
