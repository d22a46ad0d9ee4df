/*
 * Abstract application base that, on creation, stores itself in a companion property, sends the
 * BLE library's log output through the app Logger, and registers a receiver for Bluetooth
 * broadcasts. The receiver logs adapter on and off changes, and when the adapter turns off it asks
 * BleManager to disconnect all devices. setLoggerImpl lets a subclass change the Logger delegate
 * after startup and reinstalls the BLE log hook.
 */
package com.raldarex.chengdian.common

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.multidex.MultiDexApplication

import com.clj.fastble.BleManager
import com.clj.fastble.utils.BleLog
import com.raldarex.chengdian.common.utils.ILogger
import com.raldarex.chengdian.common.utils.Logger
import com.raldarex.chengdian.common.utils.newBleLogger

//初始化会在被调用后第一时间执行
abstract class BaseApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        // Assigned first so later code can read current; reading it before onCreate runs throws,
        // because it is lateinit.
        current = this
        BleLog.setLogImp(newBleLogger(Logger))
        registerBLEBroadcast()
    }

    fun setLoggerImpl(logger: ILogger) {
        Logger.setDelegate(logger)
        BleLog.setLogImp(newBleLogger(Logger))
    }

    private fun registerBLEBroadcast() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        val receiver = BluetoothMonitorReceiver()
        registerReceiver(receiver, filter)
    }

    companion object {
        /**
         * The running Application, set in onCreate.
         */
        lateinit var current: Application
    }

    private class BluetoothMonitorReceiver : BroadcastReceiver() {
        companion object {
            private const val TAG = "BluetoothMonitorReceiver"
        }

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action ?: return) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing EXTRA_STATE reads as 0, which is neither STATE_ON nor STATE_OFF,
                    // so that broadcast does nothing; the turning-on and turning-off states are
                    // not handled either.
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        BluetoothAdapter.STATE_ON -> Logger.logi(TAG, "Bluetooth on")
                        BluetoothAdapter.STATE_OFF -> {
                            Logger.logi(TAG, "Bluetooth off")
                            // Once the adapter is off, every connection the BLE library tracks is
                            // dropped.
                            BleManager.getInstance().disconnectAllDevice()
                        }
                    }
                }
            }
        }
    }
}
