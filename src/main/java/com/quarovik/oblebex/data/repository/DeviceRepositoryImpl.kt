/*
 * Queries the device API for firmware and software updates and for beta invite-code status, then
 * maps the replies into domain results. The stable and beta checks both go through
 * checkUpgradeInternal and differ only in the API call passed as fetchUpgrade. That shared path
 * builds the request, makes the call and collects the usable entries into a map keyed by each
 * entry's type. requireData is applied to every response before its fields are read.
 */
package com.quarovik.oblebex.data.repository

import com.quarovik.oblebex.data.remote.api.DeviceApi
import com.quarovik.oblebex.data.remote.dto.CheckDeviceUpgradeReq
import com.quarovik.oblebex.data.remote.dto.CheckDeviceUpgradeRsp
import com.quarovik.oblebex.data.remote.dto.CheckInviteCodeReq
import com.quarovik.oblebex.domain.model.CheckBetaInviteCodeResult
import com.quarovik.oblebex.domain.model.CheckUpgradeResult
import com.quarovik.oblebex.domain.repository.DeviceRepository
import javax.inject.Inject

class DeviceRepositoryImpl @Inject constructor(
    private val deviceApi: DeviceApi
) : DeviceRepository {
    override suspend fun checkUpgrade(
        hardwareType: String,
        hardwareVer: String,
        softwareVer: String,
        firmwareVer: String
    ): Map<String, CheckUpgradeResult> = checkUpgradeInternal(
        hardwareType,
        hardwareVer,
        softwareVer,
        firmwareVer,
    ) {
        deviceApi.checkUpgrade(it).requireData()
    }

    override suspend fun checkBetaUpgrade(
        hardwareType: String,
        hardwareVer: String,
        softwareVer: String,
        firmwareVer: String
    ): Map<String, CheckUpgradeResult> = checkUpgradeInternal(
        hardwareType,
        hardwareVer,
        softwareVer,
        firmwareVer,
    ) {
        deviceApi.checkBetaUpgrade(it).requireData()
    }

    /**
     * The reply's numeric state maps 1 to SUCCESS, 2 to NOT_STARTED, 3 to FULL and 4 to EXPIRED.
     * Any other value, such as 0 or 5, becomes UNKNOWN rather than throwing.
     */
    override suspend fun checkBetaInviteCode(code: Int): CheckBetaInviteCodeResult = when (deviceApi.checkVerifyCode(
        CheckInviteCodeReq(code)
    ).requireData().state) {
        1 -> CheckBetaInviteCodeResult.SUCCESS
        2 -> CheckBetaInviteCodeResult.NOT_STARTED
        3 -> CheckBetaInviteCodeResult.FULL
        4 -> CheckBetaInviteCodeResult.EXPIRED
        else -> CheckBetaInviteCodeResult.UNKNOWN
    }

    private suspend fun checkUpgradeInternal(
        hardwareType: String,
        hardwareVer: String,
        softwareVer: String,
        firmwareVer: String,
        fetchUpgrade: suspend (CheckDeviceUpgradeReq) -> CheckDeviceUpgradeRsp,
    ): Map<String, CheckUpgradeResult> {
        val req = buildUpgradeRequest(hardwareType, hardwareVer, softwareVer, firmwareVer)
        val rsp = fetchUpgrade(req)
        // A null or false isUpdate returns an empty map. This is the same result as an update
        // reply whose entries are all unusable.
        return if (rsp.isUpdate != true) {
            emptyMap()
        } else {
            buildMap {
                rsp.updateResults.orEmpty().forEach { result ->
                    val type = result.type
                    val version = result.version
                    val url = result.url
                    val fileSize = result.fileSize
                    val name = result.name
                    // Entries missing any of type, version, url, fileSize or name are skipped
                    // without error, while info may stay null. A null updateResults list is
                    // treated as empty.
                    if (
                        type != null &&
                        version != null &&
                        url != null &&
                        fileSize != null &&
                        name != null
                    ) {
                        // The map is keyed by type, so when two entries share a type, the later
                        // one replaces the earlier.
                        put(
                            type,
                            CheckUpgradeResult(
                                name = name,
                                version = version,
                                info = result.info,
                                url = url,
                                fileSize = fileSize
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * softwareVer goes to the request's softVersion field and firmwareVer to its bootVersion
     * field.
     */
    private fun buildUpgradeRequest(
        hardwareType: String,
        hardwareVer: String,
        softwareVer: String,
        firmwareVer: String
    ) = CheckDeviceUpgradeReq(
        hardwareType = hardwareType,
        hardwareVer = hardwareVer,
        softVersion = softwareVer,
        bootVersion = firmwareVer,
    )
}
