package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import co.minotix.eltiempo.ElTiempoGlideModule;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates from the program's @GlideModule classes: Glide looks this class up
 * by name at its first use, applies the app module's options and registers the library module's loaders (the
 * reader's PDF and Rx URL models) before the app module's.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final ElTiempoGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new ElTiempoGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    new PRLibraryGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
