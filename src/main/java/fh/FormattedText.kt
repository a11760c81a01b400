package fh

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.StringRes
import resources.ResourceProvider

/**
 * A string resource whose "#1", "#2"… marks are replaced by [args]: links become clickable spans
 * that pass their action to the handler, values are inserted as text.
 */
class FormattedText(@StringRes val textId: Int, vararg val args: TextArg) {

    fun asHtml(context: Context, linkHandler: (String) -> Unit): CharSequence {
        val text = context.getString(textId)
        val result = SpannableStringBuilder()
        var start = 0
        val marks = Regex("#(\\d+)")
        for (match in marks.findAll(text)) {
            result.append(text, start, match.range.first)
            val arg = args.getOrNull(match.groupValues[1].toInt() - 1)
            when (arg) {
                is TextArg.Link -> {
                    val from = result.length
                    result.append(context.getString(arg.textId))
                    result.setSpan(LinkSpan(arg.action, linkHandler), from, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                is TextArg.Value -> result.append(arg.value())
                null -> result.append(match.value)
            }
            start = match.range.last + 1
        }
        result.append(text, start, text.length)
        return result
    }

    private class LinkSpan(private val action: String, private val handler: (String) -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            handler(action)
        }
    }
}

sealed class TextArg {
    class Link(@StringRes val textId: Int, val action: String) : TextArg()
    class Value(val value: () -> String) : TextArg()

    /**
     * The argument as HTML: a link becomes an anchor to its action.
     */
    fun resolve(resources: ResourceProvider): String = when (this) {
        is Link -> "<a href=\"$action\">${resources.getString(textId)}</a>"
        is Value -> value()
    }
}
