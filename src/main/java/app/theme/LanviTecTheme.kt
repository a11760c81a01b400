/*
 * Wraps composable content in a MaterialTheme that uses Material's default light colors, leaving
 * typography and shapes at their defaults.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

object LanviTecTheme {
    @JvmStatic
    @Composable
    fun ApplyTheme(content: @Composable () -> Unit) {
        val colors = lightColors()
        MaterialTheme(
            colors = colors,
            content = content
        )
    }
}
