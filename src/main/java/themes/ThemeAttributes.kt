package themes

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object ThemeAttributes {
    /** The boolean the context's theme gives the attribute, false when the theme does not set it. */
    fun resolveBoolean(context: Context, @AttrRes attr: Int): Boolean {
        val value = TypedValue()
        return context.theme.resolveAttribute(attr, value, true) && value.data != 0
    }
}
