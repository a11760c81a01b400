package gh

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * [text] with each of its links handing its target to [onLink] when tapped, instead of opening it.
 */
class LinkedText(text: Spanned, onLink: (String) -> Unit) : SpannableString(text) {
    init {
        for (span in getSpans(0, length, URLSpan::class.java)) {
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            removeSpan(span)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onLink(span.url)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
