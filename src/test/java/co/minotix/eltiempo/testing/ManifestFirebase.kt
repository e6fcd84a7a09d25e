package co.minotix.eltiempo.testing

import android.content.ComponentName
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * What the OS does at process start for the manifest's FirebaseInitProvider (Robolectric installs no manifest
 * providers): Firebase starts from the project values in res and the registrars the manifest lists.
 */
object ManifestFirebase {
  fun start() {
    val context = RuntimeEnvironment.getApplication()
    val running = FirebaseApp.getApps(context)
    if (running.any { it.applicationContext === context }) return
    // An earlier test's process is gone: its Firebase app, bound to that test's Application, goes with it.
    if (running.isNotEmpty()) FirebaseApp.clearInstancesForTest()
    val info = context.packageManager.getProviderInfo(ComponentName(context, FirebaseInitProvider::class.java), 0)
    Robolectric.buildContentProvider(FirebaseInitProvider::class.java).create(info)
  }
}
