// Stand-in for Material Components' MaterialAlertDialogBuilder (com.google.android.material:material),
// whose resources this aapt (framework of API 29, constraintlayout 1.1.3) does not take: the AppCompat
// alert dialog builder it extends.
package com.google.android.material.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    public MaterialAlertDialogBuilder(Context context) {
        super(context);
    }
}
