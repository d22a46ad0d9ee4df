/*
 * Keeps one BleDeviceManager per BleDeviceType for the application and creates each one under a
 * lock on first request. All managers share one IO coroutine scope with a SupervisorJob, so a
 * failing child job does not cancel the others. A P2 request builds a P2DeviceManager on top of
 * the managers for P2_PRIMARY and P2_SECONDARY, reusing them if they already exist. Each lookup
 * then logs the type, name and connection state of every stored manager.
 */
package com.quarovik.oblebex.ble.nordic.impl.manager

import android.content.Context
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.nordic.impl.manager.impl.DefaultBleDeviceManager
import com.quarovik.oblebex.ble.nordic.impl.manager.impl.P2DeviceManager
import com.quarovik.oblebex.ble.nordic.utils.BleLogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class BleDeviceManagerRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    companion object{
        private const val TAG = "BleDeviceManagerRepository"
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val managers = mutableMapOf<BleDeviceType, BleDeviceManager>()
    private val managersLock = Any()

    /**
     * Lookup and creation happen under the same lock, so two threads asking for one type get the
     * same instance. The status log runs after the lock is released.
     */
    fun getOrCreate(deviceType: BleDeviceType): BleDeviceManager = synchronized(managersLock) {
        managers.getOrPut(deviceType) {
            createManagerLocked(deviceType)
        }
    }.also {
        checkManagerStatus()
    }

    /**
     * Must be called while holding managersLock, because it reads and writes the map. For example,
     * asking for P2 on an empty map leaves three entries: P2_PRIMARY, P2_SECONDARY and then P2.
     */
    private fun createManagerLocked(deviceType: BleDeviceType): BleDeviceManager {
        return when (deviceType) {
            BleDeviceType.P2 -> {
                val primary = managers.getOrPut(BleDeviceType.P2_PRIMARY) {
                    createDefaultManager(BleDeviceType.P2_PRIMARY)
                }
                val secondary = managers.getOrPut(BleDeviceType.P2_SECONDARY) {
                    createDefaultManager(BleDeviceType.P2_SECONDARY)
                }
                P2DeviceManager(
                    scope = scope,
                    primaryPedalManager = primary,
                    secondaryPedalManager = secondary
                )
            }

            else -> createDefaultManager(deviceType)
        }
    }

    private fun createDefaultManager(deviceType: BleDeviceType): BleDeviceManager {
        return DefaultBleDeviceManager(
            context = context,
            scope = scope,
            deviceType = deviceType
        )
    }

   private fun checkManagerStatus(){
       // The values are copied under the lock, so the coroutine can walk them while other threads
       // add managers.
       val list = synchronized(managersLock) {
           managers.values.toList()
       }
       scope.launch {
           val log = StringBuilder("checkManagerStatus size: ${list.size}")
           list.forEach {
               log.append("\n[type:${it.deviceType}").append(", deviceName:${getDeviceName(it)}")
                   .append(", status:${it.connectionState.value}]")
           }
           BleLogger.i(TAG, log.toString())
       }
   }

   /**
    * Only DefaultBleDeviceManager has a name. Other managers yield the literal text "null", and
    * unknown kinds also log a warning.
    */
   internal fun getDeviceName(manager: BleDeviceManager): String {
       return when (manager){
           is DefaultBleDeviceManager ->{
               manager.deviceName.toString()
           }

           is P2DeviceManager ->{
               "null"
           }

           else ->{
               BleLogger.w(TAG, "unexcepted deviceName method call on $manager")
               "null"
           }
       }
   }
}
