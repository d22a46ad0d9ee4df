/*
 * Builds P2ViewModel objects for Dagger from three providers: a Context, a P2DeviceController and
 * a P2DfuCoordinator. Each get() call draws one value from each provider and hands them to
 * newInstance, which runs the view model constructor.
 */
package com.quarovik.oblebex.feature.detail.p2;

import android.content.Context;

import com.quarovik.oblebex.feature.detail.p2.dfu.P2DfuCoordinator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class P2ViewModel_Factory implements Factory<P2ViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<P2DeviceController> controllerProvider;

  private final Provider<P2DfuCoordinator> dfuCoordinatorProvider;

  private P2ViewModel_Factory(Provider<Context> contextProvider,
      Provider<P2DeviceController> controllerProvider,
      Provider<P2DfuCoordinator> dfuCoordinatorProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.dfuCoordinatorProvider = dfuCoordinatorProvider;
  }

  @Override
  public P2ViewModel get() {
    // Every call constructs a new view model, reading the three providers afresh each time in
    // constructor argument order.
    return newInstance(contextProvider.get(), controllerProvider.get(), dfuCoordinatorProvider.get());
  }

  public static P2ViewModel_Factory create(Provider<Context> contextProvider,
      Provider<P2DeviceController> controllerProvider,
      Provider<P2DfuCoordinator> dfuCoordinatorProvider) {
    return new P2ViewModel_Factory(contextProvider, controllerProvider, dfuCoordinatorProvider);
  }

  /**
   * Provides a direct construction path for callers that already hold all three objects.
   */
  public static P2ViewModel newInstance(Context context, P2DeviceController controller,
      P2DfuCoordinator dfuCoordinator) {
    return new P2ViewModel(context, controller, dfuCoordinator);
  }
}
