package app.share

import android.content.res.Configuration
import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

// Holds the app theme composable and the colour its light fallback scheme starts from.
object DynamicColorScheme {

    /** First colour of the light scheme used below Android 12. */
    val seedColor = Color(0xFF3D4FB8)

    /** Uses the system's dynamic colours on Android 12 and later, fixed colours before that. */
    @JvmStatic
    @Composable
    fun DynamicTheme(content: @Composable () -> Unit) {
        // Reading the configuration here makes the theme recompose when night mode changes.
        val configuration = LocalConfiguration.current
        val context = LocalContext.current
        // Night mode "no" and "undefined" both give the light scheme.
        val darkTheme = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // The dynamic schemes exist only from Android 12 (API 31, S), so older devices must not
        // reach these calls.
        val colorScheme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        } else if (darkTheme) {
            // Below Android 12 only the first colour is given; every other colour is the default.
            darkColorScheme(primary = Color(0xFFBAC3FF))
        } else {
            lightColorScheme(primary = seedColor)
        }
        // Everything inside content reads its colours from this scheme through MaterialTheme.
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

// The share screen's theme: the same as the main screen's.
object ShareTheme {
    @JvmStatic
    @Composable
    fun wrap(content: @Composable () -> Unit) {
        // Both screens go through DynamicTheme, so a change of colours there reaches the share
        // screen too.
        DynamicColorScheme.DynamicTheme(content)
    }
}
