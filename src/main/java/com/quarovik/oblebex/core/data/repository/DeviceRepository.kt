/*
 * Gives a static way to reach the device repository that Hilt provides. The repository is looked
 * up the first time it is needed, and later calls reuse it. Each check passes its version
 * arguments through under the repository's own parameter names and returns the map it gets back.
 */
package com.quarovik.oblebex.core.data.repository

import com.quarovik.oblebex.core.CoreModule
import com.quarovik.oblebex.core.di.RepositoryEntryPoint
import com.quarovik.oblebex.domain.model.CheckUpgradeResult
import dagger.hilt.android.EntryPointAccessors

object DeviceRepository {

    /**
     * Resolved once, on first access, through the application's Hilt entry point, so
     * CoreModule.application must be ready by the first call.
     */
    private val deviceRepository by lazy {
        val appContext = CoreModule.application.applicationContext
        val entryPoint =
            EntryPointAccessors.fromApplication(appContext, RepositoryEntryPoint::class.java)
        entryPoint.deviceRepository()
    }

    suspend fun hardwareIsUpdate(
        hardwareType: String,
        hardwareVer: String,
        softVersion: String,
        bootVersion: String
    ): Map<String, CheckUpgradeResult> {
        // Only renames arguments: softVersion becomes softwareVer and bootVersion becomes
        // firmwareVer.
        return deviceRepository.checkUpgrade(
            hardwareType = hardwareType,
            hardwareVer = hardwareVer,
            softwareVer = softVersion,
            firmwareVer = bootVersion
        )
    }

    suspend fun checkBetaUpdate(
        hardwareType: String,
        hardwareVer: String,
        softVersion: String,
        bootVersion: String
    ): Map<String, CheckUpgradeResult> {
        // Same argument mapping as hardwareIsUpdate, but goes to the beta upgrade check.
        return deviceRepository.checkBetaUpgrade(
            hardwareType = hardwareType,
            hardwareVer = hardwareVer,
            softwareVer = softVersion,
            firmwareVer = bootVersion,
        )
    }
}
