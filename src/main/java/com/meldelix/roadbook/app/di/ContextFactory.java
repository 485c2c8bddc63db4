/*
 * Supplies the application Context by calling AppModule.getContext on each get(), throwing
 * NullPointerException with a fixed message if the module returns null; the component caches the
 * result through DoubleCheck.
 */
package com.meldelix.roadbook.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
