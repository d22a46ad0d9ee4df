package com.quarovik.oblebex.feature.detail.p2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.quarovik.oblebex.ble.api.BleDeviceManager
import com.quarovik.oblebex.ble.api.BleDeviceScanner
import com.quarovik.oblebex.ble.api.BleProtoService
import com.quarovik.oblebex.ble.api.model.BleDevice
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.ble.api.model.ConnectionState
import com.quarovik.oblebex.ble.api.model.DeviceInfo
import com.quarovik.oblebex.ble.api.model.ScanMode
import com.quarovik.oblebex.ble.api.proto.BatteryProto
import com.quarovik.oblebex.ble.api.proto.CyclingPowerProto
import com.quarovik.oblebex.ble.api.proto.DeviceInformationProto
import com.quarovik.oblebex.ble.api.proto.P2PrimaryDevice
import com.quarovik.oblebex.ble.api.proto.P2PrimaryProto
import com.quarovik.oblebex.ble.api.proto.P2SecondaryDevice
import com.quarovik.oblebex.feature.ext.get
import com.quarovik.oblebex.feature.scan.ScanDeviceInfo
import com.quarovik.oblebex.feature.scan.ScanUiState
import com.quarovik.oblebex.feature.utils.FeatureLogger
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds all state for one P2 pedal pair, with the right pedal as primary and the left as
 * secondary. It merges the protocol streams of both device managers into a single detail UI state
 * and a scan UI state, and runs the commands for binding, connecting, settings and maintenance.
 * Every flow is shared in one scope, so nothing updates after close().
 */
class P2DeviceController @Inject constructor(
    private val deviceManager: BleDeviceManager,
    private val scanner: BleDeviceScanner
) {
    /**
     * SupervisorJob keeps one failed child, such as a launched auto-connect, from cancelling the
     * collectors that share this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Set once the first notification with a left id has been handled, or when a manual bind or a
     * primary reconnect after DFU takes over. Nothing resets it, so auto-connect runs at most once
     * per controller.
     */
    private var autoConnectLeftPedalHandled = false

    /**
     * Shared eagerly so that the suspend commands can read .value right away, without waiting for
     * a subscriber.
     */
    private val primaryDevice = deviceManager.services
        .map { it[P2PrimaryDevice.Key] }
        .stateIn(scope, SharingStarted.Eagerly, null)
    private val secondaryDevice = deviceManager.services
        .map { it[P2SecondaryDevice.Key] }
        .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * notifyData is collected in init, so this upstream stays subscribed and requireP2Proto() can
     * rely on p2Proto.value until close().
     */
    private val p2Proto = primaryDevice
        .protocolFlow(P2PrimaryProto.Key)
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), null)
    private val notifyData = p2Proto
        .flatMapLatest { it?.notifyDataFlow ?: flowOf(null) }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), null)
    private val deviceInfo = p2Proto
        .flatMapLatest { it?.deviceInfoFlow ?: flowOf(null) }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), null)
    private val extraInfo = p2Proto
        .flatMapLatest { it?.extraInfoFlow ?: flowOf(null) }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), null)
    private val adjustParam = p2Proto
        .flatMapLatest { it?.adjustParam ?: flowOf(null) }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), null)
    private val peakPowerDistribution = p2Proto
        .flatMapLatest { it?.peakPowerDistributionRadio ?: flowOf(null) }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), null)
    private val poseTransitionTime = p2Proto
        .flatMapLatest { it?.poseTransitionTime ?: flowOf(null) }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), null)

    /**
     * Emits null while no primary manager exists. Otherwise it follows that manager's connection
     * state.
     */
    private val primaryInfo: Flow<PedalInfo?> = primaryDevice
        .flatMapLatest { it?.pedalInfoFlow() ?: flowOf(null) }

    /**
     * While non-null, this state replaces the shown left pedal state. Connect flows set it during
     * a scan or connect and always clear it in finally.
     */
    private val secondaryConnectStateOverride = MutableStateFlow<ConnectionState?>(null)
    private val secondaryBaseInfo: Flow<PedalInfo?> = secondaryDevice
        .flatMapLatest { it?.pedalInfoFlow() ?: flowOf(null) }
    /**
     * Merges three sources for the left pedal: the primary's notification, which says whether the
     * left pedal is linked to it, the secondary manager's own info, and the override.
     */
    private val secondaryInfo: Flow<PedalInfo?> = combine(
        notifyData,
        secondaryBaseInfo,
        secondaryConnectStateOverride
    ) { notify, connected, override ->
        when {
            // Highest priority: when no secondary info exists yet, a bare PedalInfo is built from
            // the override state.
            override != null -> (connected ?: PedalInfo(override)).copy(
                connectState = override
            )
            // Left pedal reported as linked through the primary. A missing entry becomes a
            // placeholder named like "P2 12L" for leftId 12, and its Disconnected state is lifted
            // to Connected.
            notify?.isLeftConnect == true -> (connected ?: PedalInfo(ConnectionState.Disconnected(BleDevice("P2 ${notify.leftId}L", "")))).let {
                it.copy(connectState = it.connectState.asConnectedOrConnecting())
            }
            else -> connected ?: notify?.leftId?.let { id ->
                PedalInfo(
                    pedalId = id,
                    connectState = ConnectionState.Disconnected(
                        device = BleDevice(name = "P2 ${id}L", address = "")
                    )
                )
            }
        }
    }

    private val dataInfo: Flow<DataInfo?> = DataInfoFlow(notifyData)

    /**
     * Crank length from the notification is multiplied by 1000. For example, 0.17 becomes 170.0.
     * saveSettingInfo compares against this scaled value.
     */
    private val settingInfo: Flow<SettingInfo> = combine(
        notifyData,
        adjustParam,
        peakPowerDistribution,
        poseTransitionTime,
        deviceInfo
    ) { notify, adjust, peak, pose, device ->
        if (notify == null || device == null) SettingInfo() else SettingInfo(
            crankLength = notify.crankLength?.times(1000)?.toDouble(),
            dataStorage = device.dataStorage,
            highLevelDataSwitchOn = notify.isHighLevelDataModeOn,
            adjustParam = adjust,
            peakPowerDistribution = peak,
            poseTransitionTime = pose
        )
    }

    private val memoryInfo: Flow<MemoryInfo?> = MemoryInfoFlow(extraInfo)

    private val dataSummaryInfo: Flow<DataSummaryInfo> = deviceInfo
        .map { it.toDataSummaryInfo() }

    private val pedalInfo: Flow<Pair<PedalInfo?, PedalInfo?>> = combine(
        primaryInfo,
        secondaryInfo
    ) { primary, secondary -> primary to secondary }

    /**
     * combine emits only after all five sources have emitted once. Until then, and after 3 s
     * without subscribers, the value is the default P2DetailUiState().
     */
    val detailState: StateFlow<P2DetailUiState> = combine(
        pedalInfo,
        dataInfo,
        settingInfo,
        memoryInfo,
        dataSummaryInfo
    ) { pedal, data, setting, memory, summary ->
        P2DetailUiState(
            primaryPedalInfo = pedal.first ?: PedalInfo(ConnectionState.Disconnected()),
            secondaryPedalInfo = pedal.second,
            dataInfo = data ?: DataInfo(),
            settingInfo = setting,
            memoryInfo = memory ?: MemoryInfo(),
            dataSummaryInfo = summary
        )
    }
        .stateIn(scope, SharingStarted.WhileSubscribed(3000), P2DetailUiState())

    /**
     * sample passes at most the latest scan list every 200 ms, which throttles list updates.
     */
    @OptIn(FlowPreview::class)
    private val scanResults = scanner.scanResults
        .sample(200L)
        .let { P2DeviceControllerScanFlow(it) }
    private val secondaryPedalType = BleDeviceType.P2_SECONDARY
    /**
     * Tracks only the bind started by bindLeftPedal, not the BLE connection of the secondary
     * manager.
     */
    private val secondaryPedalBoundState = MutableStateFlow<ConnectionState>(
        ConnectionState.Disconnected()
    )
    val scanState = combine(
        scanResults,
        secondaryPedalBoundState
    ) { results, state ->
        ScanUiState(
            deviceType = secondaryPedalType,
            scanResult = results,
            connectionState = state
        )
    }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(5000),
        ScanUiState(
            deviceType = secondaryPedalType,
            scanResult = emptyList(),
            connectionState = ConnectionState.Disconnected(device = null)
        )
    )

    init {
        deviceManager.connectionState
            .onEach { state -> FeatureLogger.d(TAG, "connection state $state") }
            .launchIn(scope)
        // Collecting here keeps notifyData and its upstream p2Proto alive for the whole scope. The
        // first notification that carries a leftId may start an auto-connect.
        notifyData
            .onEach { notify ->
                val leftId = notify?.leftId ?: return@onEach
                if (!autoConnectLeftPedalHandled) {
                    autoConnectLeftPedalHandled = true
                    autoConnectLeftPedal(leftId)
                }
            }
            .launchIn(scope)
    }

    fun startScan(type: BleDeviceType) {
        scanner.startScan(type)
    }

    fun stopScan() {
        scanner.stopScan()
    }

    /**
     * Failures are only logged, including a missing pedal id, a scan timeout or a connect timeout.
     * Callers never see an exception.
     */
    suspend fun reconnectLeftPedal() {
        runCatching {
            reconnectLeftPedalOrThrow()
        }.onFailure { throwable ->
            FeatureLogger.e(TAG, "reconnectLeftPedal failed ${throwable.message}")
        }
    }

    /**
     * Unlike reconnectLeftPedal, this propagates every failure to the caller.
     */
    suspend fun reconnectAfterDfu(direction: PedalDirection, primaryAddress: String?) {
        when (direction) {
            PedalDirection.LEFT_SECONDARY -> reconnectLeftPedalOrThrow()
            PedalDirection.RIGHT_PRIMARY -> reconnectAfterPrimaryDfu(primaryAddress)
        }
    }

    /**
     * Throws if the address is null. The flag is set before connecting so that the init collector
     * cannot start a second, competing left-pedal connect once notifications resume.
     */
    private suspend fun reconnectAfterPrimaryDfu(primaryAddress: String?) {
        val address = primaryAddress ?: error("primary address missing")
        autoConnectLeftPedalHandled = true
        reconnectPrimaryPedal(address)
        // If no left id arrives within 3 s, the method returns quietly without touching the left
        // pedal.
        val leftId = awaitLeftPedalIdAfterPrimaryConnected() ?: return
        if (isSecondaryPedalConnected()) return
        scanAndConnectLeftPedal(leftId)
    }

    /**
     * Counts the left pedal as connected if either its own manager says so or the primary reports
     * it linked.
     */
    private fun isSecondaryPedalConnected(): Boolean {
        if (secondaryDevice.value?.connectionState?.value?.isConnected() == true) return true
        return notifyData.value?.isLeftConnect == true
    }

    /**
     * The current value is used first, so a cached id avoids waiting. Returns null on timeout.
     */
    private suspend fun awaitLeftPedalIdAfterPrimaryConnected(): Int? {
        notifyData.value?.leftId?.let { return it }
        return withTimeoutOrNull(LEFT_PEDAL_ID_WAIT_MILLIS) {
            notifyData.filter { it?.leftId != null }.first()?.leftId
        }
    }

    /**
     * Suspends with no time limit until a primary manager exists. getRemoteDevice throws
     * IllegalArgumentException for a malformed address.
     */
    private suspend fun reconnectPrimaryPedal(address: String) {
        val device = primaryDevice.filterNotNull().first()
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            ?: error("bluetooth unavailable")
        val remoteDevice = bluetoothAdapter.getRemoteDevice(address)
        device.connect(remoteDevice).getOrThrow()
    }

    /**
     * The id comes from detailState, so it is missing when no left pedal info has been shown yet.
     */
    private suspend fun reconnectLeftPedalOrThrow() {
        val id = detailState.value.secondaryPedalInfo?.pedalId ?: error("left pedal id missing")
        scanAndConnectLeftPedal(id)
    }

    suspend fun connectLeftPedal(device: BluetoothDevice) {
        runCatching {
            connectLeftPedalOrThrow(device)
        }.onFailure { throwable ->
            FeatureLogger.e(TAG, "connectLeftPedal ${device.address} failed", throwable)
        }
    }

    /**
     * A connected left pedal is only accepted once the primary reports isLeftConnect. If that
     * takes more than 15 s, withTimeout throws TimeoutCancellationException.
     */
    private suspend fun connectLeftPedalOrThrow(device: BluetoothDevice) {
        val proto = requireP2Proto()
        secondaryConnectStateOverride.value = ConnectionState.Connecting(
            BleDevice(name = device.name.orEmpty(), address = device.address.orEmpty())
        )
        try {
            // When no secondary manager exists, the connect is skipped and only the wait for the
            // primary's report remains.
            secondaryDevice.value?.connect(device)?.getOrThrow()
            withTimeout(LEFT_NOTIFY_TIMEOUT_MILLIS) {
                proto.notifyDataFlow.first { it?.isLeftConnect == true }
            }
            // Runs only after the left link is confirmed, so the refreshed device and extra info
            // include it. The results of the refresh calls are not checked.
            refreshAfterSecondaryConnected()
        } finally {
            // This is also reached on failure. When called from scanAndConnectLeftPedal, it clears
            // the override before the outer finally does.
            secondaryConnectStateOverride.value = null
        }
    }

    /**
     * The unbind on the primary must succeed first. On failure, the secondary stays connected.
     */
    suspend fun unbindLeftPedal() {
        requireP2Proto().unbindLeftPedal().getOrThrow()
        secondaryDevice.value?.disconnect()
    }

    /**
     * Writes only the fields that are non-null and differ from the current state, in this order.
     * The first failure throws, and writes already made stay applied. For example, changing only
     * poseTransitionTime sends exactly one command.
     */
    suspend fun saveSettingInfo(info: SettingInfo) {
        val proto = requireP2Proto()
        val current = detailState.value.settingInfo
        info.adjustParam?.takeIf { it != current.adjustParam }?.let { proto.setAdjustParam(it).getOrThrow() }
        info.crankLength?.takeIf { it != current.crankLength }?.let { setCrankLength(it).getOrThrow() }
        info.peakPowerDistribution?.takeIf { it != current.peakPowerDistribution }
            ?.let { proto.setPeakPowerDistributionRadio(it).getOrThrow() }
        info.poseTransitionTime?.takeIf { it != current.poseTransitionTime }
            ?.let { proto.setPoseTransitionTime(it).getOrThrow() }
        // Unlike the fields above, there is no null skip here, so any difference is written.
        if (info.dataStorage != current.dataStorage) {
            proto.setDataStorage(info.dataStorage).getOrThrow()
        }
    }

    /**
     * Calibration goes through the primary's cycling power service, with a 25 s limit passed to
     * the device call.
     */
    suspend fun zeroCalibration() {
        val proto = primaryDevice.value?.get(CyclingPowerProto.Key)
            ?: error("cycling power service not found")
        proto.zeroCalibration(ZERO_CALIBRATION_TIMEOUT_MILLIS).getOrThrow()
    }

    suspend fun clearStorage() {
        requireP2Proto().clearStorage().getOrThrow()
    }

    suspend fun resetData() {
        requireP2Proto().resetData().getOrThrow()
    }

    /**
     * The manager is disconnected only after the sleep command succeeds.
     */
    suspend fun forceSleep() {
        requireP2Proto().forceSleep().getOrThrow()
        deviceManager.disconnect()
    }

    /**
     * The scan is stopped first. The device is then looked up in the last scan list, not in a new
     * scan.
     */
    suspend fun bindLeftPedal(address: String): Result<BluetoothDevice> {
        stopScan()
        val device = scanner.scanResults.value
            .firstOrNull { it.device.address == address }
            ?.device
            ?: return Result.failure(IllegalStateException("device not found"))
        val deviceName = device.name
        // Parses a name like "P2 123L": the last word is "123L", dropping the final character
        // gives "123", and the id is 123. A name like "P2 L" yields "" and fails.
        val id = deviceName.split(" ").lastOrNull()?.dropLast(1)?.toIntOrNull()
            ?: return Result.failure(IllegalStateException("pedal id not found"))
        val bleDevice = BleDevice(name = deviceName, address = address)
        secondaryPedalBoundState.value = ConnectionState.Connecting(device = bleDevice)
        return runCatching {
            // Set before the command so that a notification carrying the new leftId does not
            // trigger auto-connect during a manual bind.
            autoConnectLeftPedalHandled = true
            requireP2Proto().setLeftPedal(id).getOrThrow()
        }.fold(
            onSuccess = {
                secondaryPedalBoundState.value = ConnectionState.Connected(device = bleDevice)
                Result.success(device)
            },
            onFailure = {
                secondaryPedalBoundState.value = ConnectionState.Disconnected(
                    device = bleDevice,
                    reason = it.message
                )
                FeatureLogger.e(TAG, "bindLeftPedal $address $id failed", it)
                Result.failure(it)
            }
        )
    }

    /**
     * Cancelling the scope stops every shared flow. The state flows then keep their last values.
     */
    fun close() {
        scanner.stopScan()
        scope.cancel()
    }

    /**
     * Skips when the secondary manager is already connected or connecting. Errors from the
     * launched job are logged, never thrown.
     */
    private fun autoConnectLeftPedal(id: Int) {
        val state = secondaryDevice.value?.connectionState?.value
        if (state is ConnectionState.Connected || state is ConnectionState.Connecting) return
        scope.launch {
            runCatching {
                scanAndConnectLeftPedal(id)
            }.onFailure { throwable ->
                FeatureLogger.e(TAG, "autoConnectLeftPedal failed id=$id ${throwable.message}")
            }
        }
    }

    private suspend fun scanAndConnectLeftPedal(id: Int) {
        val connectingDevice = BleDevice(name = "P2 ${id}L", address = "")
        // The override is set before scanning so that the UI shows connecting during the scan, not
        // only during the connect.
        secondaryConnectStateOverride.value = ConnectionState.Connecting(connectingDevice)
        try {
            val device = scanLeftPedal(id)
                ?: error("left pedal not found")
            connectLeftPedalOrThrow(device)
        } finally {
            secondaryConnectStateOverride.value = null
        }
    }

    /**
     * Returns null if no device named exactly "P2 <id>L" appears within 10 s. For id 7, it waits
     * for "P2 7L".
     */
    private suspend fun scanLeftPedal(id: Int): BluetoothDevice? {
        return kotlinx.coroutines.withTimeoutOrNull(LEFT_SCAN_TIMEOUT_MILLIS) {
            scanner.startScan(BleDeviceType.P2_SECONDARY, ScanMode.LOW_LATENCY)
            try {
                scanner.scanResults
                    .mapNotNull { results ->
                        results.firstOrNull { it.device.name == "P2 ${id}L" }?.device
                    }
                    .first()
            } finally {
                // Stops scanning whether the device was found, the wait timed out, or the caller
                // was cancelled.
                scanner.stopScan()
            }
        }
    }

    /**
     * For example, 172.3 gives 344.6, ceil gives 345, and the result is 172.5. A value of exactly
     * 172.5 stays 172.5.
     */
    private suspend fun setCrankLength(length: Double): Result<Unit> {
        // Round up to the next 0.5 step
        val crankLength = ceil(length / 0.5) * 0.5
        val proto = primaryDevice.value?.get(CyclingPowerProto.Key)
            ?: return Result.failure(IllegalStateException("cycling power service not found"))
        return proto.setCrankLength(crankLength)
    }

    /**
     * Throws IllegalStateException while no primary manager or P2 service is available.
     */
    private fun requireP2Proto(): P2PrimaryProto {
        return p2Proto.value ?: error("P2 proto service not found")
    }

    private suspend fun refreshAfterSecondaryConnected() {
        requireP2Proto().refreshDeviceInfo()
        requireP2Proto().refreshExtraInfo()
    }

    /**
     * Looks up the service again on each services emission of the current manager. A null manager
     * falls back to the given flow, which emits null by default.
     */
    private fun <T : BleProtoService> Flow<BleDeviceManager?>.protocolFlow(
        key: BleProtoService.ServiceKey<T>,
        flow: Flow<T?> = flowOf(null)
    ): Flow<T?> {
        return flatMapLatest { manager ->
            manager?.services?.map { manager.get(key) } ?: flow
        }
    }

    /**
     * A null toPedalInfo result, meaning a state without a device, stays null. Battery is read
     * again on each emission while connected, and becomes null on read failure. softwareVersion
     * falls back to firmwareVersion.
     */
    private fun BleDeviceManager.pedalInfoFlow(): Flow<PedalInfo?> {
        // Each services emission restarts the mapping of connection state to PedalInfo.
        // Battery and device information are joined in while connected.
        return services.flatMapLatest { map ->
            combine(connectionState, map[DeviceInformationProto.Key]?.deviceInformation ?: flowOf(null)) { state, info ->
                state.toPedalInfo()?.copy(
                    battery = if (state.isConnected()) map[BatteryProto.Key]?.readBattery()?.getOrNull() else null,
                    serialNumber = info?.serialNumber,
                    hardwareVersion = info?.hardwareVersion,
                    softwareVersion = info?.softwareVersion ?: info?.firmwareVersion,
                )
            }
        }
    }

    /**
     * A null input gives default summary values. Arguments are passed by position, so their order
     * must match DataSummaryInfo.
     */
    private fun DeviceInfo?.toDataSummaryInfo(): DataSummaryInfo {
        if (this == null) return DataSummaryInfo()
        return DataSummaryInfo(
            sysRuntimeSeconds,
            sysAvgPower,
            personalRuntimeSeconds,
            personalAvgPower
        )
    }

    /**
     * All timeouts are in milliseconds.
     */
    companion object {
        private const val TAG = "P2DeviceController"
        private const val LEFT_NOTIFY_TIMEOUT_MILLIS = 15_000L
        private const val ZERO_CALIBRATION_TIMEOUT_MILLIS = 25_000L
        private const val LEFT_SCAN_TIMEOUT_MILLIS = 10_000L
        private const val LEFT_PEDAL_ID_WAIT_MILLIS = 3_000L
    }
}

/**
 * Returns null when the state carries no device. pedalId is null if the name does not parse.
 */
private fun ConnectionState.toPedalInfo(): PedalInfo? {
    val device = getBleDevice() ?: return null
    return PedalInfo(
        bluetoothId = device.address,
        pedalId = device.p2PedalIdOf(),
        connectState = this
    )
}

/**
 * Types other than the two P2 pedals map to null.
 */
private fun BleDeviceType.toPedalDirection(): PedalDirection? {
    return when (this) {
        BleDeviceType.P2_PRIMARY -> PedalDirection.RIGHT_PRIMARY
        BleDeviceType.P2_SECONDARY -> PedalDirection.LEFT_SECONDARY
        else -> null
    }
}

private fun ConnectionState.isConnecting(): Boolean {
    return this is ConnectionState.Connecting
}

/**
 * Keeps Connecting as it is and turns any other state into Connected with the same device. A
 * Disconnected state with a device named "P2 5L" becomes Connected for "P2 5L". With no device,
 * the state is returned unchanged.
 */
private fun ConnectionState.asConnectedOrConnecting(): ConnectionState {
    return if (isConnecting()) this else ConnectionState.Connected(device = getBleDevice() ?: return this)
}

// Pedal id is the last word of the device name without its direction suffix
private fun BleDevice.p2PedalIdOf(): Int? {
    // For example, "P2 42L" gives 42. A name without a numeric last word gives null.
    return name.split(" ").lastOrNull()?.dropLast(1)?.toIntOrNull()
}
