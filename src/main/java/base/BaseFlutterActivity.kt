package base

import io.flutter.embedding.android.FlutterActivity

/**
 * Base of the app's Flutter host activities.
 */
open class BaseFlutterActivity : FlutterActivity()
