// Stand-in for Material Components' CircularProgressIndicator (com.google.android.material:material),
// whose resources this aapt (framework of API 29, constraintlayout 1.1.3) does not take: an
// indeterminate platform ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {
    public CircularProgressIndicator(Context context) {
        super(context);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
