package com.evsanor.dravino.android.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;

import com.evsanor.dravino.android.BuildConfig;
import com.evsanor.dravino.android.oem.DraviNoOem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Inflates every binding class in the build through its own inflate() (which calls bind()), in the
 * app theme. A layout that lacks a view the binding requires, or holds one of another class, fails.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK keeps its graph in statics, which other tests' SDK starts and stops leave behind
@Config(application = Application.class, instrumentedPackages = "com.evsanor.dravino.android.databinding.BindingsInflateTest")
public class BindingsInflateTest {
  private static final String[] PACKAGES = {
      "com.evsanor.dravino.android.databinding",
      "com.evsanor.dravino.android.accounts.databinding",
      "com.evsanor.dravino.android.flow.databinding",
      "com.evsanor.dravino.android.newspaperview.databinding",
      "com.evsanor.dravino.android.oem.databinding",
      "com.evsanor.dravino.android.paymentflow.databinding",
      "com.evsanor.dravino.android.publications.databinding",
      "com.evsanor.dravino.android.radio.databinding",
      "com.evsanor.dravino.android.settings.databinding",
      "com.zenritec.etapp.databinding",
      "io.piano.android.id.databinding",
  };

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    // Many custom views ask ServiceLocator for their services, so the SDK starts first as the app
    // starts it: DraviNoOem.init. The plain test Application stands in for ETApplication, so the
    // test gives what the app's merged manifest and WorkManager provider give, and the delivery
    // queue goes to the local test server.
    Application app = RuntimeEnvironment.getApplication();
    Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .applicationInfo.metaData.putInt("com.google.android.gms.version", 12451000);
    // Once a test in this JVM has set WorkManager up, it stays up.
    if (!WorkManager.isInitialized()) {
      WorkManager.initialize(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }
    BuildConfig.IS_TESTING_MODE.set(true);
    DraviNoOem.init(app);
    // An activity's inflater, so that FragmentContainerViews naming a fragment can add it.
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    controller.get().setTheme(com.evsanor.dravino.android.R.style.Theme_Dravino);
    AppCompatActivity context = controller.create().get();
    LayoutInflater inflater = context.getLayoutInflater();
    List<String> wrongLayouts = new ArrayList<>();
    List<String> waiting = new ArrayList<>();
    int inflated = 0;
    for (Class<?> binding : bindingClasses()) {
      Object result;
      try {
        result = inflate(binding, inflater, new FrameLayout(context));
      } catch (InvocationTargetException | LinkageError e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        // bind() reports a missing view as "Missing required view with ID: ..." and a view of
        // another class as a ClassCastException; anything else is the view's own failure.
        boolean layoutFault = cause instanceof ClassCastException
            || (cause instanceof NullPointerException && String.valueOf(cause.getMessage()).startsWith("Missing required view"));
        Throwable root = cause;
        while (root.getCause() != null && root.getCause() != root) root = root.getCause();
        // A layout naming a view of another part that is not in the build yet is left for later.
        if (root instanceof ClassNotFoundException && root.getMessage().startsWith("com.evsanor.")) {
          waiting.add(binding.getSimpleName());
          continue;
        }
        wrongLayouts.add(binding.getName() + ": " + root + (layoutFault ? "" : " (raised while inflating)"));
        continue;
      }
      if (result == null) continue;
      assertTrue(binding.getName(), result instanceof ViewBinding || result instanceof androidx.databinding.ViewDataBinding);
      inflated++;
    }
    assertTrue("no bindings found", inflated > 0);
    assertTrue(inflated + " bindings inflated (" + waiting.size() + " wait for views not in the build); these did not:\n" + String.join("\n", wrongLayouts), wrongLayouts.isEmpty());
  }

  /**
   * The merge layouts' bindings only have inflate(inflater, parent); the others get a parent too.
   * Returns null for a binding without inflate.
   */
  private static Object inflate(Class<?> binding, LayoutInflater inflater, ViewGroup parent) throws Exception {
    for (Method m : binding.getMethods()) {
      Class<?>[] p = m.getParameterTypes();
      if (!m.getName().equals("inflate") || !Modifier.isStatic(m.getModifiers())) continue;
      if (p.length == 3 && p[2] == boolean.class) return m.invoke(null, inflater, parent, false);
      if (p.length == 2 && p[1] == ViewGroup.class) return m.invoke(null, inflater, parent);
    }
    // A binding with bind() only is bound through the layout that includes it.
    return null;
  }

  private static Set<Class<?>> bindingClasses() throws Exception {
    Set<Class<?>> found = new LinkedHashSet<>();
    ClassLoader loader = BindingsInflateTest.class.getClassLoader();
    for (String pkg : PACKAGES) {
      Enumeration<URL> dirs = loader.getResources(pkg.replace('.', '/'));
      for (URL dir : Collections.list(dirs)) {
        File[] files = new File(dir.toURI()).listFiles();
        if (files == null) continue;
        for (File f : files) {
          String name = f.getName();
          if (!name.endsWith("Binding.class")) continue;
          Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6), false, loader);
          if (!Modifier.isAbstract(c.getModifiers()) || c.getSuperclass() == androidx.databinding.ViewDataBinding.class) found.add(c);
        }
      }
    }
    return found;
  }
}
