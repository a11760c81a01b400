// Stands in for Compose Material (androidx.compose.material), which the registry does not serve:
// the theme, its light colours, Surface and IconButton that the cross-promo screen calls, built on
// Compose foundation.
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class Colors(val surface: Color)

fun lightColors(): Colors = Colors(surface = Color.White)

private val LocalColors = staticCompositionLocalOf { lightColors() }

@Composable
fun MaterialTheme(colors: Colors, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalColors provides colors, content = content)
}

@Composable
fun Surface(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier.background(LocalColors.current.surface), propagateMinConstraints = true) { content() }
}

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier.clickable(onClick = onClick), contentAlignment = Alignment.Center) { content() }
}
