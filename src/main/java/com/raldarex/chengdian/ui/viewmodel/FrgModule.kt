/*
 * Declares the Dagger Android module that generates an injector for each of six fragments. Each
 * method annotated with ContributesAndroidInjector gets its own generated subcomponent tagged
 * FragmentScope, so scoped bindings are shared within that fragment's injection graph. A new
 * fragment that needs injection needs another abstract method like these.
 */
package com.raldarex.chengdian.ui.viewmodel

import com.raldarex.chengdian.di.scopes.FragmentScope
import com.raldarex.chengdian.ui.page.BluetoothSearchFragment
import com.raldarex.chengdian.ui.page.DevicePowerMeterFragment
import com.raldarex.chengdian.ui.page.DeviceRidingFragment
import com.raldarex.chengdian.ui.page.HomePageFragment
import com.raldarex.chengdian.ui.page.UpgradeDeviceM1BFragment
import com.raldarex.chengdian.ui.page.UpgradeDeviceSimpleFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FrgModule {

        /**
         * The return type alone selects the fragment; these methods have no body and are never
         * called.
         */
        @FragmentScope
        @ContributesAndroidInjector()
        abstract fun homePageFragment(): HomePageFragment

        @FragmentScope
        @ContributesAndroidInjector()
        abstract fun bluetoothSearchFragment(): BluetoothSearchFragment

        @FragmentScope
        @ContributesAndroidInjector()
        abstract fun devicePowerMeterFragment(): DevicePowerMeterFragment

        @FragmentScope
        @ContributesAndroidInjector()
        abstract fun upgradeDeviceSimpleFragment(): UpgradeDeviceSimpleFragment

        @FragmentScope
        @ContributesAndroidInjector()
        abstract fun upgradeDeviceM1BFragment(): UpgradeDeviceM1BFragment

        @FragmentScope
        @ContributesAndroidInjector()
        abstract fun deviceRidingFragment(): DeviceRidingFragment

}
