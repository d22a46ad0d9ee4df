/*
 * Provides singleton Bluetooth helpers: the system BluetoothAdapter, the library's scan and
 * connect managers built from the injected Context, and a DspUpgradeUtil created with its
 * no-argument constructor.
 */
package com.raldarex.chengdian.di.modules

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.blakequ.bluetooth_manager_lib.BleManager
import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager
import com.blakequ.bluetooth_manager_lib.scan.BluetoothScanManager
import com.raldarex.chengdian.helpers.DspUpgradeUtil
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class HelperModule {
    @Singleton
    @Provides
    fun provideBluetoothAdapter(app: Application): BluetoothAdapter =
        (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Singleton
    @Provides
    fun provideBluetoothScanManager(ctx: Context): BluetoothScanManager {
        // Dagger caches the returned manager, so all injections share one scan manager.
        return BleManager.getScanManager(ctx)
    }

    @Singleton
    @Provides
    fun provideBluetoothConnectManager(ctx: Context): BluetoothConnectManager {
        return BleManager.getConnectManager(ctx)
    }

    @Singleton
    @Provides
    fun provideDspUpgradeUtil(): DspUpgradeUtil {
        return DspUpgradeUtil()
    }
}
