/*
 * Suspending contract for checking a beta invite code and for querying regular or beta upgrades
 * from hardware type, hardware, software and firmware version strings; both upgrade queries return
 * results keyed by string.
 */
package com.quarovik.oblebex.domain.repository

import com.quarovik.oblebex.domain.model.CheckBetaInviteCodeResult
import com.quarovik.oblebex.domain.model.CheckUpgradeResult

interface DeviceRepository {

    suspend fun checkBetaInviteCode(code: Int): CheckBetaInviteCodeResult

    suspend fun checkUpgrade(
        hardwareType: String,
        hardwareVer: String,
        softwareVer: String,
        firmwareVer: String
    ): Map<String, CheckUpgradeResult>

    suspend fun checkBetaUpgrade(
        hardwareType: String,
        hardwareVer: String,
        softwareVer: String,
        firmwareVer: String
    ): Map<String, CheckUpgradeResult>
}
