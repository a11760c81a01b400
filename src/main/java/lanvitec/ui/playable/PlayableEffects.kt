package lanvitec.ui.playable

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Destroys the WebView when the screen leaves composition. */
fun DisposableEffectScope.disposeWebView(webView: WebView): DisposableEffectResult = onDispose {
    webView.destroy()
}

/** Locks the activity to [orientation] while shown; without an activity the screen closes. */
fun DisposableEffectScope.lockScreenOrientation(
    context: Context,
    orientation: Int,
    onClose: () -> Unit
): DisposableEffectResult {
    val activity = context as? Activity
    if (activity == null) {
        onClose()
        return onDispose { }
    }
    val original = activity.requestedOrientation
    activity.requestedOrientation = orientation
    return onDispose { activity.requestedOrientation = original }
}

/** A cross drawn in grey, described as "Close". */
@Composable
fun CloseIcon() {
    Canvas(modifier = Modifier.size(24.dp).semantics { contentDescription = "Close" }) {
        drawLine(Color.Gray, Offset.Zero, Offset(size.width, size.height), strokeWidth = 3.dp.toPx())
        drawLine(Color.Gray, Offset(size.width, 0f), Offset(0f, size.height), strokeWidth = 3.dp.toPx())
    }
}
