/*
 * Coordinates firmware upgrades for a pair of pedals. It watches whether the primary and secondary
 * pedals are connected, asks the repository whether each one has a DFU package, and publishes
 * availability, the pending upgrade, DFU progress and post-DFU reconnect status as StateFlows.
 * bind must run first, because it stores the scope that every launch uses and starts the
 * connection observer. The user picks a side with requestDfuUpgrade and starts the upgrade with
 * startDfuUpgrade. The UI then calls onDfuUpgradeCompleted to reset state and reconnect that
 * pedal. Both the user calls and the observer rewrite activeDfuPedal and the pending upgrade info.
 */
package com.quarovik.oblebex.feature.detail.p2.dfu

import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.DfuState
import com.quarovik.oblebex.ble.api.model.typeName
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.P2PrimaryDevice
import com.quarovik.oblebex.ble.api.proto.P2SecondaryDevice
import com.quarovik.oblebex.domain.model.CheckUpgradeResult
import com.quarovik.oblebex.domain.repository.DeviceRepository
import com.quarovik.oblebex.domain.usecase.StartDfuUseCase
import com.quarovik.oblebex.feature.detail.DfuUpgradeInfo
import com.quarovik.oblebex.feature.detail.p2.P2DeviceController
import com.quarovik.oblebex.feature.detail.p2.PedalDirection
import com.quarovik.oblebex.feature.detail.p2.PostDfuReconnectState
import com.quarovik.oblebex.feature.utils.DeviceEventReporter
import com.quarovik.oblebex.feature.utils.FeatureLogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * P2 双踏 OTA 编排器。
 *
 * 负责双侧 OTA 可用性检查、升级确认、DFU 执行与 DFU 后分侧重连状态。
 */
class P2DfuCoordinator @Inject constructor(
    private val deviceManager: BleDeviceManager,
    private val deviceRepository: DeviceRepository,
    private val deviceController: P2DeviceController,
    private val dfuUpgrade: StartDfuUseCase,
) {

    /**
     * Set only by bind. startDfuUpgrade, onDfuUpgradeCompleted and the observer all launch in it,
     * so calling them before bind fails on the uninitialized lateinit.
     */
    private lateinit var scope: CoroutineScope
    /**
     * Holds the side the pending or running upgrade belongs to. It is set by requestDfuUpgrade, by
     * a refresh or at start. It is cleared on dismiss, after a reconnect attempt, or when both
     * pedals are disconnected.
     */
    private var activeDfuPedal: PedalDirection? = null

    val connectionState: StateFlow<ConnectionState> = deviceManager.connectionState

    /**
     * Per-side upgrade offers. The default-constructed value is used as "nothing known" after a
     * failed fetch or a full disconnect.
     */
    private val _pedalDfuAvailability = MutableStateFlow(PedalDfuAvailability())
    val pedalDfuAvailability: StateFlow<PedalDfuAvailability> = _pedalDfuAvailability.asStateFlow()

    /**
     * Non-null while an upgrade is offered or chosen. A refresh fills it automatically, and the
     * primary pedal's offer wins over the secondary's.
     */
    private val _dfuUpgradeInfo = MutableStateFlow<DfuUpgradeInfo?>(null)
    val dfuUpgradeInfo = _dfuUpgradeInfo.asStateFlow()

    private val _dfuUpgradeState = MutableStateFlow<DfuState>(DfuState.Idle)
    val dfuUpgradeState = _dfuUpgradeState.asStateFlow()

    /**
     * Any value other than Idle makes the connection observer ignore changes until an acknowledge
     * method resets it.
     */
    private val _postDfuReconnectState = MutableStateFlow<PostDfuReconnectState>(PostDfuReconnectState.Idle)
    val postDfuReconnectState = _postDfuReconnectState.asStateFlow()

    fun bind(scope: CoroutineScope) {
        this.scope = scope
        observePedalConnection()
    }

    // ------------- 判定辅助 -------------

    /** DFU 状态与 DFU 后重连状态均为 Idle 时返回 true。 */
    private fun isDfuIdle(): Boolean =
        _dfuUpgradeState.value is DfuState.Idle &&
                _postDfuReconnectState.value is PostDfuReconnectState.Idle

    // ------------- 用户事件 -------------

    /**
     * 选择某一侧踏板的升级：记录该侧为活动腿并设置对应的升级信息，
     * 不启动 DFU；确认后由 [startDfuUpgrade] 真正启动。
     *
     * @return `true` 表示已设置升级信息；`false` 表示该方向无可用升级。
     */
    fun requestDfuUpgrade(direction: PedalDirection): Boolean {
        // When that side has no offer, nothing is changed, so an earlier selection stays in place.
        val info = _pedalDfuAvailability.value.upgradeFor(direction) ?: return false
        activeDfuPedal = direction
        _dfuUpgradeInfo.value = info
        return true
    }


    /** 关闭 DFU 弹窗（用户不升级）。清除活动腿与升级信息。 */
    fun dismissDfuDialog() {
        _dfuUpgradeInfo.value = null
        activeDfuPedal = null
    }

    /**
     * Starts DFU for the pending info. It returns without launching when there is no info or no
     * address. If no side was chosen, the side is looked up from the cached availability.
     */
    fun startDfuUpgrade() {
        val info = _dfuUpgradeInfo.value ?: return
        if (activeDfuPedal == null) {
            activeDfuPedal = resolvePedalDirection(info)
        }
        // Prefers the pedal's own address from the upgrade info. Otherwise it falls back to the
        // manager's currently connected device. If neither exists, no DFU starts.
        val address = info.targetAddress
            ?: deviceManager.connectionState.value.let { state ->
                if (state is ConnectionState.Connected) state.device?.address else null
            } ?: return

        // Each emitted state is mirrored into dfuUpgradeState, and terminal states are reported.
        // Reconnection is left to onDfuUpgradeCompleted.
        scope.launch {
            dfuUpgrade(address, info.url).collect { state ->
                _dfuUpgradeState.value = state
                DeviceEventReporter.reportDfuStateIfTerminal(deviceManager.deviceType, state)
            }
            // 不在这里重连；驱动重连的入口是 onDfuUpgradeCompleted()。
        }
    }

    /**
     * DFU 完成后由 UI 调用：清理升级信息与 DFU 状态，
     * 然后驱动该侧踏板的 post-DFU 重连。
     */
    fun onDfuUpgradeCompleted() {
        // Without an active side this does nothing, and the DFU state and upgrade info stay as
        // they were.
        val pedal = activeDfuPedal ?: return
        // Read before launching because the coroutine clears the upgrade info first.
        val restoreAddress = _dfuUpgradeInfo.value?.targetAddress
        scope.launch {
            // 清除升级信息与 DFU 状态，进入重连中。
            _dfuUpgradeInfo.value = null
            _dfuUpgradeState.value = DfuState.Idle
            // Reconnecting makes isDfuIdle false. This keeps the observer from resetting or
            // refreshing while the pedal drops and comes back.
            _postDfuReconnectState.value = PostDfuReconnectState.Reconnecting
            runCatching {
                deviceController.reconnectAfterDfu(pedal, restoreAddress)
            }.onSuccess {
                activeDfuPedal = null
                _postDfuReconnectState.value = PostDfuReconnectState.Idle
                // Re-queries both pedals. This can offer the other pedal's upgrade straight away,
                // with the primary pedal checked first.
                refreshPedalDfuAvailability()
            }.onFailure { throwable ->
                FeatureLogger.e(TAG, "post dfu reconnect failed direction=$pedal", throwable)
                activeDfuPedal = null
                // The failed side decides which failure state is shown. That state stays until the
                // matching acknowledge method runs.
                _postDfuReconnectState.value = when (pedal) {
                    PedalDirection.RIGHT_PRIMARY -> PostDfuReconnectState.PrimaryFailed
                    PedalDirection.LEFT_SECONDARY -> PostDfuReconnectState.SecondaryFailed
                }
            }
        }
    }

    /** 用户确认 Primary 重连失败后，重连状态回到 Idle。 */
    fun onPrimaryReconnectFailedAcknowledged() {
        // Only resets the state and does not refresh. Availability is updated on the next
        // connection change the observer sees.
        _postDfuReconnectState.value = PostDfuReconnectState.Idle
    }

    /** 用户确认 Secondary 重连失败后，重连状态回到 Idle。 */
    fun onSecondaryReconnectFailedAcknowledged() {
        _postDfuReconnectState.value = PostDfuReconnectState.Idle
    }

    // ------------- P2 device presence & DFU availability check -------------

    private fun observePedalConnection() {
        // flatMapLatest drops the previous combine whenever the service table changes. A pedal
        // whose service is missing counts as disconnected. Example: only the primary pedal is
        // present and connected, which gives PedalConnectionState(true, false).
        deviceManager.services
            .flatMapLatest { services ->
                val primaryConnection = services[P2PrimaryDevice.Key]?.connectionState
                    ?: flowOf(ConnectionState.Disconnected())
                val secondaryConnection = services[P2SecondaryDevice.Key]?.connectionState
                    ?: flowOf(ConnectionState.Disconnected())
                combine(primaryConnection, secondaryConnection) { primary, secondary ->
                    PedalConnectionState(
                        primaryConnected = primary is ConnectionState.Connected,
                        secondaryConnected = secondary is ConnectionState.Connected,
                    )
                }
            }
            .distinctUntilChanged()
            .onEach { state ->
                if (!isDfuIdle()) return@onEach
                // While DFU or a reconnect is active, changes are dropped, not queued. Once idle,
                // losing both pedals clears the offer and the chosen side.
                if (!state.primaryConnected && !state.secondaryConnected) {
                    _pedalDfuAvailability.value = PedalDfuAvailability()
                    _dfuUpgradeInfo.value = null
                    activeDfuPedal = null
                } else {
                    // Runs inside onEach, so handling of further connection changes waits until
                    // the remote checks finish.
                    refreshPedalDfuAvailability()
                }
            }
            .launchIn(scope)
    }

    /**
     * Any exception is logged and turned into empty availability, which also clears the pending
     * offer. Example: if both sides have an offer, the info becomes the primary one and
     * activeDfuPedal becomes RIGHT_PRIMARY.
     */
    private suspend fun refreshPedalDfuAvailability() {
        val result = runCatching { fetchPedalDfuAvailability() }.apply {
            FeatureLogger.i(TAG, "fetchPedalDfuAvailability success:${isSuccess} ${exceptionOrNull()?.stackTraceToString()}")
        }
        val availability = result.getOrNull() ?: PedalDfuAvailability()
        _pedalDfuAvailability.value = availability
        val target = availability.primaryUpgrade ?: availability.secondaryUpgrade
        _dfuUpgradeInfo.value = target
        // Runs after availability was stored at 194, so the lookup matches against the fresh
        // values.
        activeDfuPedal = target?.let { resolvePedalDirection(it) }
    }

    /** 从缓存的双侧可用性反查 DFU 目标对应的方向。 */
    private fun resolvePedalDirection(upgradeInfo: DfuUpgradeInfo): PedalDirection? {
        // Matches with == against each side's cached offer. If neither matches, it keeps the
        // current activeDfuPedal.
        val availability = _pedalDfuAvailability.value
        return when {
            availability.primaryUpgrade == upgradeInfo -> PedalDirection.RIGHT_PRIMARY
            availability.secondaryUpgrade == upgradeInfo -> PedalDirection.LEFT_SECONDARY
            else -> activeDfuPedal
        }
    }

    /**
     * Uses a snapshot of the service table. The primary pedal is checked to completion before the
     * secondary one.
     */
    private suspend fun fetchPedalDfuAvailability(): PedalDfuAvailability {
        val services = deviceManager.services.value
        val primary = fetchPedalUpgrade(services[P2PrimaryDevice.Key])
        val secondary = fetchPedalUpgrade(services[P2SecondaryDevice.Key])
        return PedalDfuAvailability(
            primaryUpgrade = primary,
            secondaryUpgrade = secondary,
        )
    }

    /**
     * Returns null when the pedal has no service or is not connected. Otherwise it suspends until
     * device information with software, hardware and firmware versions all present arrives.
     */
    private suspend fun fetchPedalUpgrade(manager: BleDeviceManager?): DfuUpgradeInfo? {
        manager ?: return null
        val address = (manager.connectionState.value as? ConnectionState.Connected)?.device?.address
            ?: return null
        return manager.services
            .flatMapLatest { serviceTable ->
                val proto = serviceTable[DeviceInformationProto.Key]
                // If the information service is absent, this table contributes nothing and the
                // flow waits for the next table.
                proto?.deviceInformation ?: emptyFlow()
            }
            .filter { info ->
                info.softwareVersion != null && info.hardwareVersion != null && info.firmwareVersion != null
            }
            .take(1)
            .mapLatest { info ->
                val hardwareType = manager.deviceType.typeName
                checkRemoteUpgrade(hardwareType, address, info)
            }
            .first()
    }

    /**
     * The hardware type passed in is the name of the pedal manager's device type.
     */
    private suspend fun checkRemoteUpgrade(
        hardwareType: String,
        address: String,
        deviceInformation: DeviceInformationProto.DeviceInformation
    ): DfuUpgradeInfo? {
        // The software version is the one checked for an upgrade and shown as the current version.
        val softwareVersion = deviceInformation.softwareVersion ?: return null
        val hardwareVersion = deviceInformation.hardwareVersion ?: return null
        val firmwareversion = deviceInformation.firmwareVersion ?: return null
        // Only the "dfu" entry of the result is used. If it is absent, there is no upgrade.
        val checkUpgradeResult = deviceRepository.checkUpgrade(
            hardwareType,
            hardwareVersion,
            softwareVersion,
            firmwareversion,
        )[CheckUpgradeResult.TYPE_DFU] ?: return null
        // targetAddress is the pedal's own address, so startDfuUpgrade updates that pedal and not
        // the top-level connection.
        return DfuUpgradeInfo(
            curVersion = softwareVersion,
            newVersion = checkUpgradeResult.version,
            upgradeInfo = checkUpgradeResult.info,
            url = checkUpgradeResult.url,
            fileSize = checkUpgradeResult.fileSize,
            targetAddress = address,
        )
    }

    /**
     * A data class so that equality lets distinctUntilChanged skip repeats.
     */
    private data class PedalConnectionState(
        val primaryConnected: Boolean,
        val secondaryConnected: Boolean,
    )

    companion object {
        private const val TAG = "P2DfuCoordinator"
    }
}
