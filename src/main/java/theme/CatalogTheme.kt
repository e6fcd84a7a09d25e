package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.theme.styles

/**
 * The catalog screen's Material 3 theme: the app's type roles over the library's colours and shapes.
 */
@Composable
fun CatalogTheme(content: @Composable () -> Unit) {
    MaterialTheme(typography = styles, content = content)
}
