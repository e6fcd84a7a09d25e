package co.minotix.eltiempo

import android.app.Application
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoadModel
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Glide starts with the program's modules: the reader's own models (a country flag's Rx URL) have their loader. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElTiempoGlideModuleTest {
  @Test
  fun glideLoadsTheReadersOwnModels() {
    val registry = Glide.get(RuntimeEnvironment.getApplication()).registry
    assertEquals(1, registry.getModelLoaders(RxUrlLoadModel(Single.just("https://flags.example/co.png"), "CO")).size)
  }
}
