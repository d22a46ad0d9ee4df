/*
 * Builds StartDfuUseCase objects for Dagger from three providers: the Android Context, a
 * DownloadRepository and a DfuController. create stores the providers. Each get call pulls one
 * value from each provider, in that order, and passes them to newInstance, which runs the
 * constructor. Nothing is cached here, so each call yields a new use case, although a provider may
 * still hand back an object it shares.
 */
package com.quarovik.oblebex.domain.usecase;

import android.content.Context;

import com.quarovik.oblebex.ble.api.DfuController;
import com.quarovik.oblebex.domain.repository.DownloadRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StartDfuUseCase_Factory implements Factory<StartDfuUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadRepository> downloadRepositoryProvider;

  private final Provider<DfuController> dfuControllerProvider;

  private StartDfuUseCase_Factory(Provider<Context> contextProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<DfuController> dfuControllerProvider) {
    this.contextProvider = contextProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.dfuControllerProvider = dfuControllerProvider;
  }

  @Override
  public StartDfuUseCase get() {
    // The arguments must follow the constructor's order: context, then repository, then
    // controller.
    return newInstance(contextProvider.get(), downloadRepositoryProvider.get(), dfuControllerProvider.get());
  }

  public static StartDfuUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<DfuController> dfuControllerProvider) {
    return new StartDfuUseCase_Factory(contextProvider, downloadRepositoryProvider, dfuControllerProvider);
  }

  public static StartDfuUseCase newInstance(Context context,
      DownloadRepository downloadRepository, DfuController dfuController) {
    return new StartDfuUseCase(context, downloadRepository, dfuController);
  }
}
