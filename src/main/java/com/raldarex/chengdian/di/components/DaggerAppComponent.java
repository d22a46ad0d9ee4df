/*
 * Builds and holds the app's dependency graph with Dagger. A root component is made from an
 * Application and three default modules. It creates once-per-component providers for the database,
 * DAO, repository, context, Bluetooth scan and connect managers, Bluetooth adapter and DSP upgrade
 * helper, plus uncached factories for six view models, gathered in a class-keyed map behind one
 * shared ViewModelFactory. Injecting MainApplication gives it an activity injector that routes
 * HomePageActivity to a subcomponent, which in turn gives the activity a fragment injector
 * covering seven fragment classes. Every activity, dialog and fragment injection here ends by
 * setting that same ViewModelFactory.
 */
package com.raldarex.chengdian.di.components;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager;
import com.blakequ.bluetooth_manager_lib.scan.BluetoothScanManager;
import com.raldarex.chengdian.MainApplication;
import com.raldarex.chengdian.MainApplication_MembersInjector;
import com.raldarex.chengdian.data.db.Database;
import com.raldarex.chengdian.data.db.dao.DeviceVersionDao;
import com.raldarex.chengdian.data.repository.LocalDataRepository;
import com.raldarex.chengdian.data.repository.LocalDataRepository_Factory;
import com.raldarex.chengdian.di.modules.ActivityModule_HomePageActivity;
import com.raldarex.chengdian.di.modules.AppModule;
import com.raldarex.chengdian.di.modules.AppModule_ProvideContextFactory;
import com.raldarex.chengdian.di.modules.DatabaseModule;
import com.raldarex.chengdian.di.modules.DatabaseModule_ProvideDatabaseFactory;
import com.raldarex.chengdian.di.modules.DatabaseModule_ProvideDeviceVersionDaoFactory;
import com.raldarex.chengdian.di.modules.DialogFragmentModule_BindLoadingDialogFragment;
import com.raldarex.chengdian.di.modules.HelperModule;
import com.raldarex.chengdian.di.modules.HelperModule_ProvideBluetoothAdapterFactory;
import com.raldarex.chengdian.di.modules.HelperModule_ProvideBluetoothConnectManagerFactory;
import com.raldarex.chengdian.di.modules.HelperModule_ProvideBluetoothScanManagerFactory;
import com.raldarex.chengdian.di.modules.HelperModule_ProvideDspUpgradeUtilFactory;
import com.raldarex.chengdian.di.viewmodel.ViewModelFactory;
import com.raldarex.chengdian.di.viewmodel.ViewModelFactory_Factory;
import com.raldarex.chengdian.helpers.DspUpgradeUtil;
import com.raldarex.chengdian.ui.base.InjectionActivity_MembersInjector;
import com.raldarex.chengdian.ui.base.InjectionDialogFragment_MembersInjector;
import com.raldarex.chengdian.ui.base.InjectionFragment_MembersInjector;
import com.raldarex.chengdian.ui.dialog.LoadingDialogFragment;
import com.raldarex.chengdian.ui.page.BluetoothSearchFragment;
import com.raldarex.chengdian.ui.page.DevicePowerMeterFragment;
import com.raldarex.chengdian.ui.page.DeviceRidingFragment;
import com.raldarex.chengdian.ui.page.HomePageActivity;
import com.raldarex.chengdian.ui.page.HomePageFragment;
import com.raldarex.chengdian.ui.page.UpgradeDeviceM1BFragment;
import com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment;
import com.raldarex.chengdian.ui.viewmodel.BluetoothSearchViewModel;
import com.raldarex.chengdian.ui.viewmodel.BluetoothSearchViewModel_Factory;
import com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel;
import com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel_Factory;
import com.raldarex.chengdian.ui.viewmodel.DeviceRidingModel;
import com.raldarex.chengdian.ui.viewmodel.DeviceRidingModel_Factory;
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel;
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel_Factory;
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel;
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel_Factory;
import com.raldarex.chengdian.ui.viewmodel.FrgModule_BluetoothSearchFragment;
import com.raldarex.chengdian.ui.viewmodel.FrgModule_DevicePowerMeterFragment;
import com.raldarex.chengdian.ui.viewmodel.FrgModule_DeviceRidingFragment;
import com.raldarex.chengdian.ui.viewmodel.FrgModule_HomePageFragment;
import com.raldarex.chengdian.ui.viewmodel.FrgModule_UpgradeDeviceM1BFragment;
import com.raldarex.chengdian.ui.viewmodel.FrgModule_UpgradeDeviceSimpleFragment;
import com.raldarex.chengdian.ui.viewmodel.HomePageViewModel;
import com.raldarex.chengdian.ui.viewmodel.HomePageViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root implementation of AppComponent. Its provider fields are assigned once in initialize and
 * then read by the nested subcomponents through DaggerAppComponent.this, so nested injections
 * share the root's cached singletons.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Returns a brand-new HomePageActivity subcomponent builder on each get, with no caching, so
   * each activity instance gets its own builder and subcomponent.
   */
  private Provider<ActivityModule_HomePageActivity.HomePageActivitySubcomponent.Builder>
      homePageActivitySubcomponentBuilderProvider;

  /**
   * Same pattern for LoadingDialogFragment. It is registered only in the HomePageActivity
   * subcomponent's fragment map, so dialog injection is reachable only through that activity's
   * fragment injector.
   */
  private Provider<DialogFragmentModule_BindLoadingDialogFragment.LoadingDialogFragmentSubcomponent.Builder>
      loadingDialogFragmentSubcomponentBuilderProvider;

  /**
   * Wraps the Application passed to the builder; every get returns that same instance.
   */
  private Provider<Application> applicationProvider;

  /**
   * Wrapped in DoubleCheck, so the database is created lazily on first get and then reused by the
   * DAO provider and anyone else in this component.
   */
  private Provider<Database> provideDatabaseProvider;

  private Provider<DeviceVersionDao> provideDeviceVersionDaoProvider;

  private Provider<LocalDataRepository> localDataRepositoryProvider;

  /**
   * A bare factory, not wrapped in DoubleCheck, so each get builds a new HomePageViewModel; the
   * same holds for the other view-model factory fields below.
   */
  private HomePageViewModel_Factory homePageViewModelProvider;

  private Provider<Context> provideContextProvider;

  private Provider<BluetoothScanManager> provideBluetoothScanManagerProvider;

  private Provider<BluetoothAdapter> provideBluetoothAdapterProvider;

  /**
   * Uncached factory for BluetoothSearchViewModel; it is fed the shared scan manager and adapter
   * providers.
   */
  private BluetoothSearchViewModel_Factory bluetoothSearchViewModelProvider;

  private Provider<BluetoothConnectManager> provideBluetoothConnectManagerProvider;

  private Provider<DspUpgradeUtil> provideDspUpgradeUtilProvider;

  /**
   * Uncached factory for DeviceSimpleModel, which is the only view model here that also receives
   * the DSP upgrade helper.
   */
  private DeviceSimpleModel_Factory deviceSimpleModelProvider;

  private DevicePowerMeterModel_Factory devicePowerMeterModelProvider;

  private DeviceRidingModel_Factory deviceRidingModelProvider;

  private DeviceSimpleM1BModel_Factory deviceSimpleM1BModelProvider;

  /**
   * Maps each of the six view-model classes to its provider. ViewModelFactory looks up the
   * requested class here.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Single cached ViewModelFactory. Every injector in this class calls get on it, so all screens
   * receive the same factory object.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Only Builder.build calls this, after it has defaulted the modules and checked that an
   * application was set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. The caller must pass application(...) before build(), or build throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Single-entry, immutable map keyed by HomePageActivity. The raw Provider cast is what lets the
   * builder provider sit under the AndroidInjector.Factory value type.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return Collections
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>singletonMap(
            HomePageActivity.class, (Provider) homePageActivitySubcomponentBuilderProvider);
  }

  /**
   * Creates a fresh dispatching injector on each call. The second map is empty, so lookups can
   * match only on the class-keyed map above.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  /**
   * Order matters here. Each create call captures fields assigned earlier, so moving a line above
   * one of its dependencies would hand a null provider to the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // An anonymous provider rather than a cached one, so repeated activity injections never share
    // builder state such as the seed instance.
    this.homePageActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_HomePageActivity.HomePageActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_HomePageActivity.HomePageActivitySubcomponent.Builder get() {
            return new HomePageActivitySubcomponentBuilder();
          }
        };
    this.loadingDialogFragmentSubcomponentBuilderProvider =
        new Provider<DialogFragmentModule_BindLoadingDialogFragment.LoadingDialogFragmentSubcomponent.Builder>() {
          @Override
          public DialogFragmentModule_BindLoadingDialogFragment.LoadingDialogFragmentSubcomponent.Builder
              get() {
            return new LoadingDialogFragmentSubcomponentBuilder();
          }
        };
    // build has already rejected a null application, so this wrapper always holds a real instance.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // The database depends only on the application; the DatabaseModule instance comes from the
    // builder's defaults.
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDatabaseFactory.create(
                builder.databaseModule, applicationProvider));
    // Must follow the database provider because it captures that field. The DAO is also cached, so
    // it is created at most once.
    this.provideDeviceVersionDaoProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDeviceVersionDaoFactory.create(
                builder.databaseModule, provideDatabaseProvider));
    // The repository is cached on top of the cached DAO, so every view model that takes it shares
    // one repository instance.
    this.localDataRepositoryProvider =
        DoubleCheck.provider(
            LocalDataRepository_Factory.create(provideDeviceVersionDaoProvider));
    // The HomePageViewModel factory needs the application and the shared repository.
    this.homePageViewModelProvider =
        HomePageViewModel_Factory.create(applicationProvider, localDataRepositoryProvider);
    // Context is derived from the application through AppModule and cached. The scan and connect
    // managers below take this provider rather than the application provider.
    this.provideContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideContextFactory.create(builder.appModule, applicationProvider));
    // Created at most once, so every BluetoothSearchViewModel built later reuses the same scan
    // manager.
    this.provideBluetoothScanManagerProvider =
        DoubleCheck.provider(
            HelperModule_ProvideBluetoothScanManagerFactory.create(
                builder.helperModule, provideContextProvider));
    // Unlike the managers, the adapter is built from the application provider directly.
    this.provideBluetoothAdapterProvider =
        DoubleCheck.provider(
            HelperModule_ProvideBluetoothAdapterFactory.create(
                builder.helperModule, applicationProvider));
    // Three inputs are captured in this order: application, scan manager, adapter. They must all
    // be assigned before this line.
    this.bluetoothSearchViewModelProvider =
        BluetoothSearchViewModel_Factory.create(
            applicationProvider,
            provideBluetoothScanManagerProvider,
            provideBluetoothAdapterProvider);
    // Cached and shared. DeviceSimpleModel, DevicePowerMeterModel, DeviceRidingModel and
    // DeviceSimpleM1BModel all receive this same connect manager.
    this.provideBluetoothConnectManagerProvider =
        DoubleCheck.provider(
            HelperModule_ProvideBluetoothConnectManagerFactory.create(
                builder.helperModule, provideContextProvider));
    // The only provider here that takes no other provider, just the module.
    this.provideDspUpgradeUtilProvider =
        DoubleCheck.provider(
            HelperModule_ProvideDspUpgradeUtilFactory.create(builder.helperModule));
    this.deviceSimpleModelProvider =
        DeviceSimpleModel_Factory.create(
            applicationProvider,
            localDataRepositoryProvider,
            provideBluetoothConnectManagerProvider,
            provideDspUpgradeUtilProvider);
    // Needs only the application and the shared connect manager.
    this.devicePowerMeterModelProvider =
        DevicePowerMeterModel_Factory.create(
            applicationProvider, provideBluetoothConnectManagerProvider);
    // Same inputs as the power-meter model, so both read from one connection manager.
    this.deviceRidingModelProvider =
        DeviceRidingModel_Factory.create(
            applicationProvider, provideBluetoothConnectManagerProvider);
    // Like DeviceSimpleModel, but without the DSP helper.
    this.deviceSimpleM1BModelProvider =
        DeviceSimpleM1BModel_Factory.create(
            applicationProvider, localDataRepositoryProvider, provideBluetoothConnectManagerProvider);
    // The size hint 6 matches the six put calls. The raw casts adapt each concrete factory to
    // Provider of ViewModel. Adding a view model means adding both its factory field and a put
    // here.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6)
            .put(HomePageViewModel.class, (Provider) homePageViewModelProvider)
            .put(BluetoothSearchViewModel.class, (Provider) bluetoothSearchViewModelProvider)
            .put(DeviceSimpleModel.class, (Provider) deviceSimpleModelProvider)
            .put(DevicePowerMeterModel.class, (Provider) devicePowerMeterModelProvider)
            .put(DeviceRidingModel.class, (Provider) deviceRidingModelProvider)
            .put(DeviceSimpleM1BModel.class, (Provider) deviceSimpleM1BModelProvider)
            .build();
    // Assigned last because it captures the completed map provider. DoubleCheck ensures one
    // ViewModelFactory per component.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Called from the application with itself as the target.
   */
  @Override
  public void inject(MainApplication app) {
    injectMainApplication(app);
  }

  /**
   * Sets only the activity injector, which is built fresh on each call. The application receives
   * no ViewModelFactory.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    MainApplication_MembersInjector.injectActInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * An inner class, so the subcomponent it builds can reach the root's providers. A builder is
   * used for a single activity.
   */
  private final class HomePageActivitySubcomponentBuilder
      extends ActivityModule_HomePageActivity.HomePageActivitySubcomponent.Builder {
    private HomePageActivity seedInstance;

    @Override
    public ActivityModule_HomePageActivity.HomePageActivitySubcomponent build() {
      // Guards against calling build before seedInstance; the exception message names the activity
      // class.
      if (seedInstance == null) {
        throw new IllegalStateException(HomePageActivity.class.getCanonicalName() + " must be set");
      }
      return new HomePageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomePageActivity instance) {
      // A null argument fails here with NullPointerException instead of surfacing later in build.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the dialog subcomponent, handed out fresh by
   * loadingDialogFragmentSubcomponentBuilderProvider on each request.
   */
  private final class LoadingDialogFragmentSubcomponentBuilder
      extends DialogFragmentModule_BindLoadingDialogFragment.LoadingDialogFragmentSubcomponent
          .Builder {
    private LoadingDialogFragment seedInstance;

    @Override
    public DialogFragmentModule_BindLoadingDialogFragment.LoadingDialogFragmentSubcomponent build() {
      // Same guard as the activity builder: build without a seed throws IllegalStateException.
      if (seedInstance == null) {
        throw new IllegalStateException(
            LoadingDialogFragment.class.getCanonicalName() + " must be set");
      }
      return new LoadingDialogFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoadingDialogFragment instance) {
      // Rejects null immediately, so a successful build always follows a non-null seed.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Static, since it runs before any component exists. Only the application can be set from
   * outside.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private DatabaseModule databaseModule;

    private HelperModule helperModule;

    private Application application;

    @Override
    public AppComponent build() {
      // The builder has no setters for the modules, so all three are always fresh default
      // instances created here.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (helperModule == null) {
        this.helperModule = new HelperModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Checked after the module defaults. A missing application is the only way build can fail.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Returns this so calls can be chained into build().
     */
    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Holds no state of its own. Its only work is handing the dialog the root's shared
   * ViewModelFactory.
   */
  private final class LoadingDialogFragmentSubcomponentImpl
      implements DialogFragmentModule_BindLoadingDialogFragment.LoadingDialogFragmentSubcomponent {
    private LoadingDialogFragmentSubcomponentImpl(LoadingDialogFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(LoadingDialogFragment loadingDialogFragment) {
      injectLoadingDialogFragment(loadingDialogFragment);
    }

    private LoadingDialogFragment injectLoadingDialogFragment(
        LoadingDialogFragment instance) {
      // get returns the DoubleCheck-cached factory, so every dialog gets the same instance as
      // activities and fragments.
      InjectionDialogFragment_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Per-activity subcomponent. It owns six fragment-builder providers and reuses the root's dialog
   * builder provider, so fragment injection works only for fragments hosted where this activity's
   * injector is used.
   */
  private final class HomePageActivitySubcomponentImpl
      implements ActivityModule_HomePageActivity.HomePageActivitySubcomponent {
    /**
     * This and the five fields below are assigned in this subcomponent's initialize, which the
     * constructor runs before any inject call.
     */
    private Provider<FrgModule_HomePageFragment.HomePageFragmentSubcomponent.Builder>
        homePageFragmentSubcomponentBuilderProvider;

    private Provider<FrgModule_BluetoothSearchFragment.BluetoothSearchFragmentSubcomponent.Builder>
        bluetoothSearchFragmentSubcomponentBuilderProvider;

    private Provider<FrgModule_UpgradeDeviceSimpleFragment.UpgradeDeviceSimpleFragmentSubcomponent
            .Builder>
        upgradeDeviceSimpleFragmentSubcomponentBuilderProvider;

    private Provider<FrgModule_DevicePowerMeterFragment.DevicePowerMeterFragmentSubcomponent
            .Builder>
        devicePowerMeterFragmentSubcomponentBuilderProvider;

    private Provider<FrgModule_DeviceRidingFragment.DeviceRidingFragmentSubcomponent.Builder>
        deviceRidingFragmentSubcomponentBuilderProvider;

    private Provider<FrgModule_UpgradeDeviceM1BFragment.UpgradeDeviceM1BFragmentSubcomponent
            .Builder>
        upgradeDeviceM1BFragmentSubcomponentBuilderProvider;

    /**
     * The constructor only runs initialize. The builder argument is passed along but not read
     * there.
     */
    private HomePageActivitySubcomponentImpl(HomePageActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Seven entries: one from the root (LoadingDialogFragment) and six local fragment builders.
     * The size hint 7 must match the put count.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends Fragment>,
              Provider<AndroidInjector.Factory<? extends Fragment>>>
          newMapBuilder(7)
          .put(LoadingDialogFragment.class,
              (Provider) DaggerAppComponent.this.loadingDialogFragmentSubcomponentBuilderProvider)
          .put(HomePageFragment.class,
              (Provider) homePageFragmentSubcomponentBuilderProvider)
          .put(BluetoothSearchFragment.class,
              (Provider) bluetoothSearchFragmentSubcomponentBuilderProvider)
          .put(UpgradeDeviceSimpleFragment.class,
              (Provider) upgradeDeviceSimpleFragmentSubcomponentBuilderProvider)
          .put(DevicePowerMeterFragment.class,
              (Provider) devicePowerMeterFragmentSubcomponentBuilderProvider)
          .put(DeviceRidingFragment.class,
              (Provider) deviceRidingFragmentSubcomponentBuilderProvider)
          .put(UpgradeDeviceM1BFragment.class,
              (Provider) upgradeDeviceM1BFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * A new fragment dispatcher on each call; like the activity one, it has no string-keyed
     * entries.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Each provider creates a new builder per request, so two instances of the same fragment never
     * share a seed.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomePageActivitySubcomponentBuilder builder) {
      this.homePageFragmentSubcomponentBuilderProvider =
          new Provider<FrgModule_HomePageFragment.HomePageFragmentSubcomponent.Builder>() {
            @Override
            public FrgModule_HomePageFragment.HomePageFragmentSubcomponent.Builder get() {
              return new HomePageFragmentSubcomponentBuilder();
            }
          };
      this.bluetoothSearchFragmentSubcomponentBuilderProvider =
          new Provider<
              FrgModule_BluetoothSearchFragment.BluetoothSearchFragmentSubcomponent.Builder>() {
            @Override
            public FrgModule_BluetoothSearchFragment.BluetoothSearchFragmentSubcomponent.Builder
                get() {
              return new BluetoothSearchFragmentSubcomponentBuilder();
            }
          };
      this.upgradeDeviceSimpleFragmentSubcomponentBuilderProvider =
          new Provider<
              FrgModule_UpgradeDeviceSimpleFragment.UpgradeDeviceSimpleFragmentSubcomponent
                  .Builder>() {
            @Override
            public FrgModule_UpgradeDeviceSimpleFragment.UpgradeDeviceSimpleFragmentSubcomponent
                    .Builder
                get() {
              return new UpgradeDeviceSimpleFragmentSubcomponentBuilder();
            }
          };
      this.devicePowerMeterFragmentSubcomponentBuilderProvider =
          new Provider<
              FrgModule_DevicePowerMeterFragment.DevicePowerMeterFragmentSubcomponent.Builder>() {
            @Override
            public FrgModule_DevicePowerMeterFragment.DevicePowerMeterFragmentSubcomponent.Builder
                get() {
              return new DevicePowerMeterFragmentSubcomponentBuilder();
            }
          };
      this.deviceRidingFragmentSubcomponentBuilderProvider =
          new Provider<FrgModule_DeviceRidingFragment.DeviceRidingFragmentSubcomponent.Builder>() {
            @Override
            public FrgModule_DeviceRidingFragment.DeviceRidingFragmentSubcomponent.Builder get() {
              return new DeviceRidingFragmentSubcomponentBuilder();
            }
          };
      this.upgradeDeviceM1BFragmentSubcomponentBuilderProvider =
          new Provider<
              FrgModule_UpgradeDeviceM1BFragment.UpgradeDeviceM1BFragmentSubcomponent.Builder>() {
            @Override
            public FrgModule_UpgradeDeviceM1BFragment.UpgradeDeviceM1BFragmentSubcomponent.Builder
                get() {
              return new UpgradeDeviceM1BFragmentSubcomponentBuilder();
            }
          };
    }

    /**
     * Entry from the activity's own injection call.
     */
    @Override
    public void inject(HomePageActivity activity) {
      injectHomePageActivity(activity);
    }

    /**
     * Sets the fragment injector first and then the ViewModelFactory. Both come from calls made at
     * inject time, not from cached fields of the activity.
     */
    private HomePageActivity injectHomePageActivity(HomePageActivity instance) {
      InjectionActivity_MembersInjector.injectFrgAndroidInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      InjectionActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Builder for HomePageFragment subcomponents; an inner class of the activity subcomponent,
     * tied to that activity's instance.
     */
    private final class HomePageFragmentSubcomponentBuilder
        extends FrgModule_HomePageFragment.HomePageFragmentSubcomponent.Builder {
      private HomePageFragment seedInstance;

      @Override
      public FrgModule_HomePageFragment.HomePageFragmentSubcomponent build() {
        // Fails fast if build is called before a fragment was supplied.
        if (seedInstance == null) {
          throw new IllegalStateException(
              HomePageFragment.class.getCanonicalName() + " must be set");
        }
        return new HomePageFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HomePageFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless. Injection only sets the shared ViewModelFactory from the root component.
     */
    private final class HomePageFragmentSubcomponentImpl
        implements FrgModule_HomePageFragment.HomePageFragmentSubcomponent {
      private HomePageFragmentSubcomponentImpl(HomePageFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(HomePageFragment homePageFragment) {
        injectHomePageFragment(homePageFragment);
      }

      /**
       * Reaches past the activity subcomponent straight to the root's cached factory.
       */
      private HomePageFragment injectHomePageFragment(HomePageFragment instance) {
        InjectionFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for BluetoothSearchFragment. Like the others, it enforces a non-null seed set before
     * build.
     */
    private final class BluetoothSearchFragmentSubcomponentBuilder
        extends FrgModule_BluetoothSearchFragment.BluetoothSearchFragmentSubcomponent.Builder {
      private BluetoothSearchFragment seedInstance;

      @Override
      public FrgModule_BluetoothSearchFragment.BluetoothSearchFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              BluetoothSearchFragment.class.getCanonicalName() + " must be set");
        }
        return new BluetoothSearchFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BluetoothSearchFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Gives the search fragment only the ViewModelFactory; the scan manager and adapter reach it
     * through the view model, not through this subcomponent.
     */
    private final class BluetoothSearchFragmentSubcomponentImpl
        implements FrgModule_BluetoothSearchFragment.BluetoothSearchFragmentSubcomponent {
      private BluetoothSearchFragmentSubcomponentImpl(
          BluetoothSearchFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(BluetoothSearchFragment bluetoothSearchFragment) {
        injectBluetoothSearchFragment(bluetoothSearchFragment);
      }

      private BluetoothSearchFragment injectBluetoothSearchFragment(
          BluetoothSearchFragment instance) {
        // Same shared factory instance as every other screen.
        InjectionFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for UpgradeDeviceSimpleFragment, created fresh by the provider on each request.
     */
    private final class UpgradeDeviceSimpleFragmentSubcomponentBuilder
        extends FrgModule_UpgradeDeviceSimpleFragment.UpgradeDeviceSimpleFragmentSubcomponent
            .Builder {
      private UpgradeDeviceSimpleFragment seedInstance;

      @Override
      public FrgModule_UpgradeDeviceSimpleFragment.UpgradeDeviceSimpleFragmentSubcomponent build() {
        // Missing seed leads to IllegalStateException with the fragment's canonical name.
        if (seedInstance == null) {
          throw new IllegalStateException(
              UpgradeDeviceSimpleFragment.class.getCanonicalName() + " must be set");
        }
        return new UpgradeDeviceSimpleFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UpgradeDeviceSimpleFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Sets only the ViewModelFactory; the DSP helper and repository are wired into
     * DeviceSimpleModel instead.
     */
    private final class UpgradeDeviceSimpleFragmentSubcomponentImpl
        implements FrgModule_UpgradeDeviceSimpleFragment.UpgradeDeviceSimpleFragmentSubcomponent {
      private UpgradeDeviceSimpleFragmentSubcomponentImpl(
          UpgradeDeviceSimpleFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(UpgradeDeviceSimpleFragment upgradeDeviceSimpleFragment) {
        injectUpgradeDeviceSimpleFragment(upgradeDeviceSimpleFragment);
      }

      private UpgradeDeviceSimpleFragment injectUpgradeDeviceSimpleFragment(
          UpgradeDeviceSimpleFragment instance) {
        InjectionFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for DevicePowerMeterFragment, following the same seed-then-build rule.
     */
    private final class DevicePowerMeterFragmentSubcomponentBuilder
        extends FrgModule_DevicePowerMeterFragment.DevicePowerMeterFragmentSubcomponent.Builder {
      private DevicePowerMeterFragment seedInstance;

      @Override
      public FrgModule_DevicePowerMeterFragment.DevicePowerMeterFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              DevicePowerMeterFragment.class.getCanonicalName() + " must be set");
        }
        return new DevicePowerMeterFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DevicePowerMeterFragment instance) {
        // Null is rejected here, before build is ever reached.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless injector for the power-meter fragment.
     */
    private final class DevicePowerMeterFragmentSubcomponentImpl
        implements FrgModule_DevicePowerMeterFragment.DevicePowerMeterFragmentSubcomponent {
      private DevicePowerMeterFragmentSubcomponentImpl(
          DevicePowerMeterFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(DevicePowerMeterFragment devicePowerMeterFragment) {
        injectDevicePowerMeterFragment(devicePowerMeterFragment);
      }

      private DevicePowerMeterFragment injectDevicePowerMeterFragment(
          DevicePowerMeterFragment instance) {
        // Sets the shared factory, through which the fragment can get a DevicePowerMeterModel
        // backed by the shared connect manager.
        InjectionFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for DeviceRidingFragment. Each request from the provider yields a new, unseeded
     * builder.
     */
    private final class DeviceRidingFragmentSubcomponentBuilder
        extends FrgModule_DeviceRidingFragment.DeviceRidingFragmentSubcomponent.Builder {
      private DeviceRidingFragment seedInstance;

      @Override
      public FrgModule_DeviceRidingFragment.DeviceRidingFragmentSubcomponent build() {
        if (seedInstance == null) {
          // Thrown when seedInstance was never called on this builder.
          throw new IllegalStateException(
              DeviceRidingFragment.class.getCanonicalName() + " must be set");
        }
        return new DeviceRidingFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DeviceRidingFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless injector for the riding fragment.
     */
    private final class DeviceRidingFragmentSubcomponentImpl
        implements FrgModule_DeviceRidingFragment.DeviceRidingFragmentSubcomponent {
      private DeviceRidingFragmentSubcomponentImpl(
          DeviceRidingFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(DeviceRidingFragment deviceRidingFragment) {
        injectDeviceRidingFragment(deviceRidingFragment);
      }

      private DeviceRidingFragment injectDeviceRidingFragment(DeviceRidingFragment instance) {
        // Sets the same cached ViewModelFactory used everywhere else in this component.
        InjectionFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builder for UpgradeDeviceM1BFragment, the last of the seven fragment map entries.
     */
    private final class UpgradeDeviceM1BFragmentSubcomponentBuilder
        extends FrgModule_UpgradeDeviceM1BFragment.UpgradeDeviceM1BFragmentSubcomponent.Builder {
      private UpgradeDeviceM1BFragment seedInstance;

      @Override
      public FrgModule_UpgradeDeviceM1BFragment.UpgradeDeviceM1BFragmentSubcomponent build() {
        if (seedInstance == null) {
          // Same guard as its siblings: no seed, no subcomponent.
          throw new IllegalStateException(
              UpgradeDeviceM1BFragment.class.getCanonicalName() + " must be set");
        }
        return new UpgradeDeviceM1BFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UpgradeDeviceM1BFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Stateless injector for the M1B upgrade fragment.
     */
    private final class UpgradeDeviceM1BFragmentSubcomponentImpl
        implements FrgModule_UpgradeDeviceM1BFragment.UpgradeDeviceM1BFragmentSubcomponent {
      private UpgradeDeviceM1BFragmentSubcomponentImpl(
          UpgradeDeviceM1BFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(UpgradeDeviceM1BFragment upgradeDeviceM1BFragment) {
        injectUpgradeDeviceM1BFragment(upgradeDeviceM1BFragment);
      }

      private UpgradeDeviceM1BFragment injectUpgradeDeviceM1BFragment(
          UpgradeDeviceM1BFragment instance) {
        // Like every other inject method here, this only sets the shared ViewModelFactory before
        // returning the same instance.
        InjectionFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerAppComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
