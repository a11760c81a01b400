// Stand-in for Material Components' MaterialToolbar (com.google.android.material:material), whose
// resources this aapt (framework of API 29, constraintlayout 1.1.3) does not take: the AppCompat
// toolbar it extends.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class MaterialToolbar extends Toolbar {
    public MaterialToolbar(Context context) {
        super(context);
    }

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
