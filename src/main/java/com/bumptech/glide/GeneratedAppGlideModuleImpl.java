// What Glide 4.9.0's annotation processor generates for the app's AppGlideModule (the build runs
// no annotation processing). Glide.with(..) loads this class by name.
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pritania.app.android.travel.ImageLoaderModule;

import java.util.Collections;
import java.util.Set;

@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * One app module instance, created with this class, receives every call below, so any state it
   * keeps is shared across them.
   */
  private final ImageLoaderModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new ImageLoaderModule();
    // isLoggable gates the message, so the module name is logged only when DEBUG logging is
    // enabled for the Glide tag.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.pritania.app.android.travel.ImageLoaderModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Delegated, so the app module alone decides whether modules declared in the manifest are also
    // loaded.
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set excludes no module.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // Each call builds a new factory. It keeps no state, so separate instances are
    // interchangeable.
    return new GeneratedRequestManagerFactory();
  }
}
