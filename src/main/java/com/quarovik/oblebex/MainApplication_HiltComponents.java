/*
 * Declares the Dagger component tree Hilt uses for this application, with SingletonC as the root.
 * Each child is reached through a module that names it as a subcomponent and binds its Builder to
 * the matching Hilt builder type. The chain runs SingletonC to ActivityRetainedC and ServiceC,
 * ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC
 * to ViewWithFragmentC. A binding installed in a component is visible to it and its descendants,
 * so the list a module sits in decides who can inject it. View model registration is split between
 * ActivityRetainedC and ViewModelC.
 */
package com.quarovik.oblebex;

import com.quarovik.oblebex.ble.nordic.di.DeviceTypeModule;
import com.quarovik.oblebex.ble.nordic.di.HiltWrapper_BleDeviceManagerModule;
import com.quarovik.oblebex.ble.nordic.di.HiltWrapper_BleDeviceScannerModule;
import com.quarovik.oblebex.ble.nordic.di.HiltWrapper_DfuControllerModule;
import com.quarovik.oblebex.ble.nordic.di.UtilsModule;
import com.quarovik.oblebex.core.di.ComposeNavigatorEntryPoint;
import com.quarovik.oblebex.core.di.RepositoryEntryPoint;
import com.quarovik.oblebex.data.di.FlavorConfigModule;
import com.quarovik.oblebex.data.di.HiltWrapper_ApiServiceModule;
import com.quarovik.oblebex.data.di.HiltWrapper_ChinaApiServiceModule;
import com.quarovik.oblebex.data.di.HiltWrapper_ChinaFlavorModule;
import com.quarovik.oblebex.data.di.HiltWrapper_ChinaRepositoryModule;
import com.quarovik.oblebex.data.di.HiltWrapper_NetworkModule;
import com.quarovik.oblebex.data.di.HiltWrapper_RepositoryModule;
import com.quarovik.oblebex.data.di.JsonModule;
import com.quarovik.oblebex.di.NavigatorModule;
import com.quarovik.oblebex.feature.betainvite.BetaInviteActivity_GeneratedInjector;
import com.quarovik.oblebex.feature.betainvite.BetaInviteViewModel_HiltModules;
import com.quarovik.oblebex.feature.detail.DeviceDetailViewModel_HiltModules;
import com.quarovik.oblebex.feature.detail.belt.EcgRecordViewModel_HiltModules;
import com.quarovik.oblebex.feature.detail.belt.HeartBeltDetailViewModel_HiltModules;
import com.quarovik.oblebex.feature.detail.p2.P2ViewModel_HiltModules;
import com.quarovik.oblebex.feature.detail.p2.dfu.P2DfuViewModel_HiltModules;
import com.quarovik.oblebex.feature.detail.p2.highlevel.HighLevelDataViewModel_HiltModules;
import com.quarovik.oblebex.feature.feedback.FeedbackActivity_GeneratedInjector;
import com.quarovik.oblebex.feature.feedback.FeedbackViewModel_HiltModules;
import com.quarovik.oblebex.feature.geometric.GeometricCalcActivity_GeneratedInjector;
import com.quarovik.oblebex.feature.geometric.t6.T6GeometricCalcViewModel_HiltModules;
import com.quarovik.oblebex.feature.geometric.t7.T7GeometricCalcViewModel_HiltModules;
import com.quarovik.oblebex.feature.home.AppUpgradeViewModel_HiltModules;
import com.quarovik.oblebex.feature.home.CheckAppUpgradeViewModel_HiltModules;
import com.quarovik.oblebex.feature.home.HomeViewModel_HiltModules;
import com.quarovik.oblebex.feature.scan.ScanViewModel_HiltModules;
import com.quarovik.oblebex.feature.setting.SettingViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class MainApplication_HiltComponents {
  /**
   * Private constructor: the outer class only groups the nested component and module types.
   */
  private MainApplication_HiltComponents() {
  }

  /**
   * Child of FragmentC with no modules of its own. Views built with a fragment therefore see only
   * bindings inherited from their fragment, activity and ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Hilt requests this builder as ViewWithFragmentComponentBuilder, which
     * ViewWithFragmentCBuilderModule binds to it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level child of ActivityC. Its only module declares ViewWithFragmentC as its child.
   * Its entry points let Hilt fetch the default view model factories and that child's builder from
   * a fragment component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-level child of ActivityC, created through ViewCBuilderModule, with no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The BindsModule entries put each view model into the class-keyed ViewModel map, which
   * HiltViewModelFactory reads through ViewModelFactoriesEntryPoint. DeviceTypeModule and
   * HiltWrapper_BleDeviceManagerModule are installed only here, so their bindings reach view
   * models but not activities or singletons. Adding a view model needs its BindsModule here and
   * its KeyModule in ActivityRetainedC. The two lists currently name the same view models.
   */
  @Subcomponent(
      modules = {
          AppUpgradeViewModel_HiltModules.BindsModule.class,
          BetaInviteViewModel_HiltModules.BindsModule.class,
          CheckAppUpgradeViewModel_HiltModules.BindsModule.class,
          ChinaSplashViewModel_HiltModules.BindsModule.class,
          DeviceDetailViewModel_HiltModules.BindsModule.class,
          DeviceTypeModule.class,
          EcgRecordViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          HeartBeltDetailViewModel_HiltModules.BindsModule.class,
          HighLevelDataViewModel_HiltModules.BindsModule.class,
          HiltWrapper_BleDeviceManagerModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          P2DfuViewModel_HiltModules.BindsModule.class,
          P2ViewModel_HiltModules.BindsModule.class,
          ScanViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          T6GeometricCalcViewModel_HiltModules.BindsModule.class,
          T7GeometricCalcViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level child of ActivityRetainedC. The four *_GeneratedInjector interfaces give it
   * inject methods for MainActivity, BetaInviteActivity, FeedbackActivity and
   * GeometricCalcActivity. FragmentCBuilderModule and ViewCBuilderModule make FragmentC and ViewC
   * its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      BetaInviteActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      GeometricCalcActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The KeyModule entries build the class-keyed map that marks which view models are registered.
   * The lifecycle and SavedStateHandle wrapper modules supply retained state to descendants.
   * ViewModelCBuilderModule and ActivityCBuilderModule make ViewModelC and ActivityC its children,
   * so view model components hang off this retained scope rather than off an activity instance.
   */
  @Subcomponent(
      modules = {
          AppUpgradeViewModel_HiltModules.KeyModule.class,
          BetaInviteViewModel_HiltModules.KeyModule.class,
          CheckAppUpgradeViewModel_HiltModules.KeyModule.class,
          ChinaSplashViewModel_HiltModules.KeyModule.class,
          DeviceDetailViewModel_HiltModules.KeyModule.class,
          EcgRecordViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          HeartBeltDetailViewModel_HiltModules.KeyModule.class,
          HighLevelDataViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          P2DfuViewModel_HiltModules.KeyModule.class,
          P2ViewModel_HiltModules.KeyModule.class,
          ScanViewModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          T6GeometricCalcViewModel_HiltModules.KeyModule.class,
          T7GeometricCalcViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level child of SingletonC, reached through ServiceCBuilderModule. It has no modules,
   * so services see only singleton bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component that Dagger generates and MainApplication is injected from. Both the
   * China-specific and the general ApiService and Repository wrapper modules are installed here
   * together. The jakarta and javax Singleton annotations let bindings scoped with either one live
   * here. Its entry points let non-injected code read the navigator and repository bindings, and
   * let Hilt's managers obtain the retained-activity and service builders.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          FlavorConfigModule.class,
          HiltWrapper_ApiServiceModule.class,
          HiltWrapper_BleDeviceScannerModule.class,
          HiltWrapper_ChinaApiServiceModule.class,
          HiltWrapper_ChinaFlavorModule.class,
          HiltWrapper_ChinaRepositoryModule.class,
          HiltWrapper_DfuControllerModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_NetworkModule.class,
          HiltWrapper_RepositoryModule.class,
          JsonModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NavigatorModule.class,
          UtilsModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      ComposeNavigatorEntryPoint,
      RepositoryEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Naming ViewWithFragmentC as a subcomponent makes its Builder injectable inside FragmentC. The
   * Binds method exposes it as the ViewWithFragmentComponentBuilder type that Hilt asks for.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Same pattern for FragmentC; installed in ActivityC.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Same pattern for ViewC; installed in ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC is built from the retained component.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, whose ActivityRetainedComponentBuilderEntryPoint is how Hilt reaches
   * this builder.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, whose ServiceComponentBuilderEntryPoint is how Hilt reaches this
   * builder.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
