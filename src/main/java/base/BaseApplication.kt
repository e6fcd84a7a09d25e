package base

import android.app.Application
import io.flutter.FlutterInjector

/**
 * Base of the application class of a Flutter host: starts loading the Flutter engine as the process
 * starts, so the first FlutterActivity finds it ready.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FlutterInjector.instance().flutterLoader().startInitialization(this)
    }
}
