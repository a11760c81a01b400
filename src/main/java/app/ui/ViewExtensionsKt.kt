package app.ui

import android.view.View

// Intentionally does nothing.
fun View.checkViewName(name: String) {
}
