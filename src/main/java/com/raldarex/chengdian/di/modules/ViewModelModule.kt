/*
 * Registers each screen's view model in a Dagger map keyed by its class, so ViewModelFactory can
 * look up a Provider and create the requested model. The factory itself is bound as
 * ViewModelProvider.Factory separately, outside the map.
 */
package com.raldarex.chengdian.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.di.viewmodel.ViewModelFactory
import com.raldarex.chengdian.di.viewmodel.ViewModelKey
import com.raldarex.chengdian.ui.viewmodel.BluetoothSearchViewModel
import com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel
import com.raldarex.chengdian.ui.viewmodel.DeviceRidingModel
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel
import com.raldarex.chengdian.ui.viewmodel.HomePageViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ViewModelModule {

    /**
     * 将ViewModelFactory绑定为ViewModelProvider.Factory，不放入Map
     */
    @Binds
    abstract fun bindsViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Each IntoMap binding adds one entry; keys must be unique, since a repeated ViewModelKey
     * makes Dagger fail with a duplicate map key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomePageViewModel::class)
    abstract fun bindHomePageViewModel(viewModel: HomePageViewModel): ViewModel

    /**
     * These Binds methods only cast the concrete model to ViewModel; construction comes from each
     * model's injectable constructor.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DeviceSimpleModel::class)
    abstract fun bindDeviceSimpleModel(viewModel: DeviceSimpleModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeviceSimpleM1BModel::class)
    abstract fun bindDeviceSimpleM1BModel(viewModel: DeviceSimpleM1BModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeviceRidingModel::class)
    abstract fun bindDeviceRidingModel(viewModel: DeviceRidingModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DevicePowerMeterModel::class)
    abstract fun bindDevicePowerMeterModel(viewModel: DevicePowerMeterModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BluetoothSearchViewModel::class)
    abstract fun bindBluetoothSearchModel(viewModel: BluetoothSearchViewModel): ViewModel
}
