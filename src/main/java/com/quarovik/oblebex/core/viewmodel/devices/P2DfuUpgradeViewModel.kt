/*
 * Checks whether the connected device has a firmware update and starts it. checkUpgrade builds a
 * model key from the device name, reads the cached hardware and software versions, asks the
 * repository, and stores the "dfu" entry in remoteVersionInfo. startUpgrade needs that stored
 * value, so it must run after a successful check. Failures in either step are logged and returned
 * as a failed Result.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.data.repository.DeviceRepository
import com.quarovik.oblebex.core.domain.model.RemoteVersionInfo
import com.quarovik.oblebex.core.domain.usecase.DfuUpgradeUseCase
import com.quarovik.oblebex.core.utils.DFUHelper
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class P2DfuUpgradeViewModel: ViewModel() {

    companion object {
        private const val TAG = "P2DfuUpgradeViewModel"
    }


    private val dfuUpgrade = DfuUpgradeUseCase()


    private var remoteVersionInfo: RemoteVersionInfo? = null


    fun getDeviceName(): String? = BLEManager.getConnectedDevice()?.deviceName

    suspend fun checkUpgrade() : Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Model key: first and third "_"-separated parts of the first word of the device name
            val info = runCatching {
                // For a name "X1_pro_V2 abc" this gives "X1_V2"; a null name or fewer than three
                // parts throws, which fails the whole Result.
                getDeviceName()!!.split(" ")[0].split("_").let { "${it[0]}_${it[2]}" }
            }.getOrThrow()

            val deviceInfo = DFUHelper.getDFUCache(info)!!

            val result = DeviceRepository.hardwareIsUpdate(
                info,
                deviceInfo.hardwareVersion,
                deviceInfo.softwareVersion,
                ""
            )

            // Only the "dfu" entry is used; if it is absent, or the cache entry above is missing,
            // the check fails.
            result["dfu"]!!
        }.mapCatching { info ->
            remoteVersionInfo = RemoteVersionInfo(
                info.version,
                info.name,
                info.url,
                info.info,
            )
        }.onFailure { ex -> LogHelper.loge(TAG, "checkUpgrade failed ${ex.message}") }
    }


    fun startUpgrade() = runCatching {
        val device = BLEManager.getConnectedDevice()!!.device
        val remote = remoteVersionInfo!!

        // Runs in viewModelScope, so the upgrade is cancelled with the ViewModel; the returned
        // upgradeState lets the caller follow it without waiting.
        viewModelScope.launch { dfuUpgrade(device, remote) }

        dfuUpgrade.upgradeState
    }.onFailure { ex -> LogHelper.loge(TAG, "startUpgrade failed ${ex.message}") }


    override fun onCleared() {
        super.onCleared()
        LogHelper.logd(TAG, "onCleared")
        dfuUpgrade.abort()
    }

}
