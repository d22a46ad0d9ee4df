/*
 * Manages a pair of pedals on one screen. The right pedal is the device BLEManager already has
 * connected. The left pedal is found through protocol notifications, then scanned for and
 * connected over BLE. Notifications enter through notifyDataFlow, which runs one-time side effects
 * and feeds the derived left pedal, data, settings and availability flows. Each pedal's info comes
 * from a flow built by buildPedalInfoFlow, whose collection writes into _rightPedalInfoFlow or
 * _leftPedalInfoFlow. Setting, storage, reset, sleep and calibration commands go through
 * protocolService or controlPointService, and registerNotify calls init(device) on both.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.protocol.BatteryServiceProtoHelper
import com.quarovik.oblebex.core.ble.protocol.DeviceInformationProtoHelper
import com.quarovik.oblebex.core.ble.protocol.cpp.CyclingPowerProtoHelper
import com.quarovik.oblebex.core.ble.protocol.p2.DeviceInfo
import com.quarovik.oblebex.core.ble.protocol.p2.P2NotifyData
import com.quarovik.oblebex.core.ble.protocol.p2.P2ProtocolManager
import com.quarovik.oblebex.core.ble.usecase.ConnectBleDeviceUseCase
import com.quarovik.oblebex.core.ble.usecase.ScanBleDeviceUseCase
import com.quarovik.oblebex.core.data.repository.DeviceRepository
import com.quarovik.oblebex.core.domain.model.RemoteVersionInfo
import com.quarovik.oblebex.core.domain.model.VersionInfo
import com.quarovik.oblebex.core.domain.usecase.DfuUpgradeUseCase
import com.quarovik.oblebex.core.ext.SingleLiveEvent
import com.quarovik.oblebex.core.ext.runCatchingWithTimeout
import com.quarovik.oblebex.core.ui.model.DataInfo
import com.quarovik.oblebex.core.ui.model.MemoryInfo
import com.quarovik.oblebex.core.ui.model.PedalDirection
import com.quarovik.oblebex.core.ui.model.PedalInfo
import com.quarovik.oblebex.core.ui.model.SettingInfo
import com.quarovik.oblebex.core.utils.DFUHelper
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.domain.model.CheckUpgradeResult
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Work launched here uses viewModelScope, so it ends when the ViewModel is cleared; suspend
 * functions run in the caller's scope instead.
 */
class P2ViewModel : BaseDeviceViewModel() {

    companion object {
        private const val TAG = "P2ViewModel"
    }

    //是否已触发左踏自动连接
    internal var autoConnectFlag = false

    /**
     * Set to scanAndConnect's result inside connectLeftPedal, which is null when the connect
     * fails, and cleared by disconnectLeftPedal; getPedalDevice hands it out for LEFT.
     */
    internal var leftPedal: BleDevice? = null

    /**
     * Becomes true the first time a notification reports the left pedal connected, so
     * initReadFields runs at most once per ViewModel.
     */
    private var initReadFieldsFlag = false
    /**
     * Mirrors isLeftConnect of the latest distinct notification.
     */
    private var readAdjustParamFlag = false

    //双踏标定的结果
    val zeroCalibrationResult: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Its notifyDataFlow drives all notification-based state; registerNotify calls init on it
     * again after each right pedal reconnect.
     */
    @VisibleForTesting
    internal val protocolService = P2ProtocolManager.obtainProtocolService()

    //Cycling Power Control Point 服务
    private var controlPointService = CyclingPowerProtoHelper.newControlPointService()

    /**
     * Starts as CONNECTED, matching the right pedal being the device BLEManager already has
     * connected.
     */
    @VisibleForTesting
    internal val _rightPedalInfoFlow = MutableStateFlow(PedalInfo(ConnectState.CONNECTED))

    /**
     * Null until a left pedal is being connected; leftPedalInfoFlow merges this raw value with
     * notifications before the UI sees it.
     */
    @VisibleForTesting
    internal val _leftPedalInfoFlow = MutableStateFlow<PedalInfo?>(null)
    val rightPedalInfoFlow: StateFlow<PedalInfo> = _rightPedalInfoFlow.asStateFlow()

    /**
     * distinctUntilChanged skips identical consecutive notifications, so the onReceivedNotifyData
     * side effects don't repeat. shareIn with replay 1 lets the downstream flows and
     * waitAntConnect share one upstream and see the latest value at once. Upstream collection, and
     * with it the side effects, runs only while something subscribes, and stops 5 s after the last
     * subscriber leaves.
     */
    private val notifyDataFlow = protocolService.notifyDataFlow
        .distinctUntilChanged()
        .onEach { notifyData ->
            onReceivedNotifyData(notifyData)
        }
        .shareIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            replay = 1,
        )

    /**
     * Emits only after both inputs have a value, since combine waits for each; it is null whenever
     * the notification carries no leftId.
     */
    val leftPedalInfoFlow: StateFlow<PedalInfo?> =
        combine(notifyDataFlow, _leftPedalInfoFlow) { notifyData, pedalInfo ->
            buildUILeftPedalInfo(notifyData, pedalInfo)
        }.stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = null,
        )

    //是否双踏
    val pedalAvailableFlow: StateFlow<Boolean> = notifyDataFlow.map { it.isLeftConnect }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = false,
    )

    /**
     * Pairs each notification with the availability flag for buildDataInfo. The flag is derived
     * from the same notifications, so a change in left connection can recompute this twice.
     */
    val dataInfoFlow = combine(pedalAvailableFlow, notifyDataFlow, ::buildDataInfo)
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = DataInfo()
        )

    /**
     * Null until readAdjustParam returns or setAdjustment succeeds; initReadFields reads only
     * while it is still null, so a value written by setAdjustment is kept.
     */
    private val adjustParamFlow = MutableStateFlow<Float?>(null)
    /**
     * Filled by initReadFields and replaced by resetData; setDataStorage updates its dataStorage.
     * initReadFields skips its read once this is non-null.
     */
    private val _deviceInfoFlow = MutableStateFlow<DeviceInfo?>(null)
    /**
     * Builds a new SettingInfoMapper for each emission. saveSettingInfo reads .value, which stays
     * SettingInfo() until a subscriber has started the flow.
     */
    val settingInfoFlow: StateFlow<SettingInfo> = combine(notifyDataFlow, adjustParamFlow) { notifyData, adjustParam ->
        SettingInfoMapper()(notifyData, adjustParam)
    }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = SettingInfo()
    )
    val deviceInfoFlow: StateFlow<DeviceInfo?> = _deviceInfoFlow.asStateFlow()

    /**
     * Starts with both counts at zero; clearStorage and initMemoryInfo overwrite it.
     */
    private val _memoryInfoFlow = MutableStateFlow(MemoryInfo(0L, 0))
    val memoryInfoFlow = _memoryInfoFlow.asStateFlow()

    /**
     * A single instance per ViewModel, so every startDfuUpgrade call returns the same
     * upgradeState.
     */
    private val dfuUpgrade = DfuUpgradeUseCase()

    override fun registerDfuListener() {

    }

    override fun unRegisterDfuListener() {

    }

    /**
     * Does nothing when BLEManager has no connected device. Otherwise it collects the right pedal
     * info flow in viewModelScope, so collection stops when the ViewModel is cleared.
     */
    override fun initDeviceDataInfo(){
        BLEManager.connectedDevice?.device?.let { device ->
            viewModelScope.launch {
                //创建右踏板信息流（Flow）
                val rightPedalFlow = buildPedalInfoFlow(device, PedalDirection.RIGHT, extraAction = { collector, pedalInfo ->
                    initDeviceDataInfo(collector, pedalInfo, device)
                })
                //收集右踏板信息
                rightPedalFlow.collect { _rightPedalInfoFlow.value = it }
                // Reached only after the pedal info flow completes, not after its first emission.
                LogHelper.logd(TAG, "init right pedalInfo finished")
            }
        }
    }

    /**
     * 重连右踏板
     *
     * @param device
     * @param pedalInfo
     * @return
     */
    suspend fun reconnectRightPedal(device: BleDevice, pedalInfo: PedalInfo): Boolean {
        // Marks the pedal CONNECTING, then CONNECTED or DISCONNECTED from the connect result. Each
        // state is a copy of the pedalInfo argument.
        return withContext(Dispatchers.IO) {
            _rightPedalInfoFlow.value = pedalInfo.copy(connectState = ConnectState.CONNECTING)
            ConnectBleDeviceUseCase().invoke(device).onSuccess {
                //重连成功后重新订阅
                registerNotify(it)
                // Set only after registerNotify has re-initialized both services on the new
                // connection.
                _rightPedalInfoFlow.value = pedalInfo.copy(connectState = ConnectState.CONNECTED)
            }.onFailure {
                _rightPedalInfoFlow.value = pedalInfo.copy(connectState = ConnectState.DISCONNECTED)
            }.isSuccess
        }
    }

    /**
     * 连接左踏板的入口
     *
     * @param leftPedal
     */
    suspend fun connectLeftPedal(leftPedal: PedalInfo): Result<BleDevice> {
        // Returns the connected left device. It fails when the ant wait returns false or when the
        // connect yields null.
        return withContext(Dispatchers.IO) {
            //根据左踏信息 更新ui
            _leftPedalInfoFlow.update { leftPedal.copy(connectState = ConnectState.CONNECTING) }
            // The ant wait and the BLE scan-connect run concurrently; the ant result is checked
            // first, and only then the BLE result.
            runCatching {
                //1.等待ant连接
                val antDeferred = async { waitAntConnect() }

                //2.等待ble连接
                val bluetoothDeferred = async {
                    // Stores the device, or null, in leftPedal as soon as the connect step ends,
                    // even before the ant result is known.
                    scanAndConnect(leftPedal).also { this@P2ViewModel.leftPedal = it }
                }

                if (antDeferred.await()) {
                    // A null device from scanAndConnect makes !! throw inside runCatching. That
                    // becomes a failure, and the UI state turns DISCONNECTED.
                    bluetoothDeferred.await()!!
                } else {
                    // Stops the scan, which would otherwise keep waiting for a matching device.
                    bluetoothDeferred.cancel()
                    throw IllegalStateException("ant not connect")
                }
            }.onSuccess {
                // Starts collecting the left pedal info flow, whose extra step runs the firmware
                // update check.
                onLeftPedalConnected(it)
            }.onFailure {
                // Keeps the other pedal info fields and changes only the state; a null value stays
                // null.
                _leftPedalInfoFlow.update { pedalInfo -> pedalInfo?.copy(connectState = ConnectState.DISCONNECTED) }
            }
        }
    }

    /**
     * 等待ant连接
     *
     * @return
     */
    @VisibleForTesting
    internal suspend fun waitAntConnect() = runCatchingWithTimeout(10000L) {
        // Suspends until a notification reports the left pedal connected. Because of replay 1, an
        // already connected state is seen at once.
        notifyDataFlow.filter { it.isLeftConnect }.first()
        LogHelper.logd(TAG, "awaitPedalConnect success")
        true
    }.onFailure {
        // Any failure, including running past the timeout given to runCatchingWithTimeout, maps to
        // false.
        LogHelper.loge(TAG, "awaitPedalConnect failed ${it.message}")
    }.getOrDefault(false)

    /**
     * 扫描并连接
     *
     * @param leftPedal
     */
    @VisibleForTesting
    internal suspend fun scanAndConnect(leftPedal: PedalInfo): BleDevice? {
        // Waits for the first scanned device whose name contains the pedal id as text; for
        // example, id 1234 matches a name containing "1234". Devices with a null name never match,
        // and if none matches, first() keeps waiting. A failed connect returns null.
        return ScanBleDeviceUseCase().invoke { setDeviceName(true, "P2") }
            .filter { it.name?.contains(leftPedal.pedalId.toString()) == true }
            .first()
            .run {
                //扫描到后 连接并释放资源
                ConnectBleDeviceUseCase().invoke(this).getOrNull()
            }
    }

    private fun onLeftPedalConnected(result: BleDevice) {
        // Runs in viewModelScope rather than the caller's IO context, so collection outlives the
        // connectLeftPedal call.
        viewModelScope.launch {
            //创建左踏板信息流（Flow）
            val leftPedalFlow = buildPedalInfoFlow(result, PedalDirection.LEFT, extraAction = { collector, pedalInfo ->
                checkUpdate(collector, pedalInfo)
            })
            //收集左踏板信息
            leftPedalFlow.collect { _leftPedalInfoFlow.value = it }
            LogHelper.logd(TAG, "onLeftPedalConnected initPedalInfo finished")
        }
    }

    /**
     * 解绑左踏板
     *
     * @return
     */
    suspend fun unbindLeftPedal(): Result<Unit> = withContext(Dispatchers.IO) {
        // Sends 0x00 through setLeftPedal. Only on success is the BLE link dropped and the left
        // state set to null, after which leftPedalInfoFlow shows only what notifications report.
        protocolService.setLeftPedal(0x00).onSuccess {
            LogHelper.logd(TAG, "unbindLeftPedal success")
            disconnectLeftPedal()
            _leftPedalInfoFlow.value = null
        }.onFailure {
            LogHelper.loge(TAG, "unbindLeftPedal failed ${it.message}")
        }
    }

    /**
     * 断开与左踏板的ble连接
     */
    private fun disconnectLeftPedal() {
        // Clears the field before disconnecting, so a repeated call finds null and does nothing.
        val lastLeftPedal = leftPedal
        leftPedal = null
        LogHelper.logd(TAG, "disconnectLeftPedal ${lastLeftPedal != null}")
        if (lastLeftPedal != null) {
            BleManager.getInstance().disconnect(lastLeftPedal)
            //更新ui
            _leftPedalInfoFlow.update { it?.copy(connectState = ConnectState.DISCONNECTED) }
        }
    }

    /**
     * 双踏标定
     *
     */
    fun zeroCalibrationForPowerMeter() {
        // Passes 25000L to zeroCalibration and posts only success or failure, giving the observer
        // one Boolean per call from any thread.
        viewModelScope.launch {
            controlPointService.zeroCalibration(25000L).run {
                zeroCalibrationResult.postValue(isSuccess)
            }
        }
    }

    /**
     * 保存设置信息
     *
     */
    suspend fun saveSettingInfo(adjustParam: Float, crankLength: Double?, dataStorage: Boolean) {
        LogHelper.logi(TAG, "saveSettingInfo $adjustParam $crankLength $dataStorage")
        // Both current values are read once up front, so each comparison is against the state
        // before this save.
        val currentSettingInfo = settingInfoFlow.value
        val currentDataStorage = deviceInfoFlow.value?.dataStorage
        var changeSuccess = true
        // Writes run in a fixed order and stop at the first failure: adjustment, then crank
        // length, then data storage. For example, if setAdjustment fails, crank length and storage
        // are left unchanged.
        if (adjustParam != currentSettingInfo.adjustParam) {
            changeSuccess = setAdjustment(adjustParam).isSuccess
        }
        if (!changeSuccess) return
        // A null crankLength means the crank length is left as it is.
        if (crankLength != null && crankLength != currentSettingInfo.crankLength) {
            changeSuccess = setCrankLength(crankLength).isSuccess
        }
        if (!changeSuccess) return
        // A null currentDataStorage always differs from the Boolean, so the write is sent; its
        // result is not checked here.
        if (dataStorage != currentDataStorage) {
            setDataStorage(dataStorage)
        }
    }

    private suspend fun setDataStorage(switchOn: Boolean): Result<Unit> {
        // Updates the cached device info only on success; if that info was never read, update
        // leaves it null.
        return protocolService.setDataStorage(switchOn).run {
            if (isSuccess) {
                _deviceInfoFlow.update { oldValue ->
                    oldValue?.copy(dataStorage = switchOn)
                }
            }
            onFailure {
                LogHelper.loge(TAG, "setDataStorage $switchOn failed ${it.message}")
            }
        }
    }

    private suspend fun setAdjustment(adjustParam: Float): Result<Unit> {
        return protocolService.setAdjustParam(adjustParam).run {
            if (isSuccess) {
                // Feeds settingInfoFlow right away, without waiting for a new notification.
                adjustParamFlow.value = adjustParam
            }
            onFailure {
                LogHelper.loge(TAG, "setAdjustment $adjustParam failed ${it.message}")
            }
        }
    }

    private suspend fun setCrankLength(length: Double): Result<Unit> {
        //p2需要0.5精度的曲柄
        val crankLength = 0.5 * ceil(length / 0.5)
        // Rounds up to the next multiple of 0.5, e.g. 172.3 gives 0.5 * ceil(344.6) = 172.5, while
        // 172.5 stays 172.5. This write goes through controlPointService, not protocolService.
        return controlPointService.setCrankLength(crankLength).onFailure {
            LogHelper.loge(TAG, "setCrankLength $crankLength failed ${it.message}")
        }
    }

    suspend fun clearStorage(): Result<Unit> {
        // On success, maps the returned storage info into _memoryInfoFlow and returns success. On
        // failure, it rewraps the same exception as a Result<Unit>.
        return protocolService.clearStorage().run {
            if (isSuccess) {
                // The block's value is the assignment, so runCatching yields Result<Unit>.
                runCatching {
                    getOrThrow().let {
                        _memoryInfoFlow.value = MemoryInfo(it.remainingBytes, it.fitCount)
                    }
                }
            } else {
                Result.failure(exceptionOrNull()!!)
            }
        }
    }

    suspend fun resetData(): Result<Unit> {
        return protocolService.resetData().run {
            if (isSuccess) {
                // Replaces the cached device info with what the device returns after the reset.
                _deviceInfoFlow.value = getOrThrow()
                // The return statements inside run leave resetData itself.
                return Result.success(Unit)
            } else {
                return Result.failure(exceptionOrNull()!!)
            }
        }
    }


    suspend fun forceSleep(): Result<Unit> {
        return protocolService.forceSleep().onFailure {
            LogHelper.loge(TAG, "forceSleep failed ${it.message}")
        }
    }

    /**
     * RIGHT reads BLEManager's current connection each time, so it follows reconnects. LEFT is
     * null unless a left pedal is connected.
     */
    fun getPedalDevice(direction: PedalDirection) = when (direction) {
        // 左踏板
        PedalDirection.LEFT -> leftPedal
        // 右踏板（连接设备）
        PedalDirection.RIGHT -> BLEManager.connectedDevice?.device
    }

    /**
     * Returns upgradeState at once, before the launched upgrade begins. When no device exists for
     * the direction, only an error is logged.
     */
    fun startDfuUpgrade(direction: PedalDirection, remoteInfo: RemoteVersionInfo): StateFlow<DfuUpgradeUseCase.UpgradeState> {
        viewModelScope.launch {
            val device = getPedalDevice(direction)
            if (device == null) {
                LogHelper.loge(TAG, "startDfuUpgrade failed device is null")
                return@launch
            }
            dfuUpgrade.invoke(device, remoteInfo)
        }
        return dfuUpgrade.upgradeState
    }

    override fun onCleared() {
        super.onCleared()
        LogHelper.logd(TAG, "onClear")
        // Order: controlPointService is destroyed, P2ProtocolManager is cleared, then any left BLE
        // link is dropped.
        unregisterNotify()
        P2ProtocolManager.clear()
        //销毁 断开左踏板
        disconnectLeftPedal()
    }

    /**
     * Wraps emitPedalInfos in a cold flow on the IO dispatcher. extraAction receives the
     * collector, so it can emit more PedalInfo values, as checkUpdate does.
     */
    private fun buildPedalInfoFlow(
        device: BleDevice,
        direction: PedalDirection,
        extraAction: suspend (FlowCollector<PedalInfo>, PedalInfo) -> Unit
    ) = flow {
        emitPedalInfos(
            bleDevice = device,
            direction = direction,
            viewModel = this@P2ViewModel,
            extraAction = extraAction
        )
    }.flowOn(Dispatchers.IO)


    /**
     * Emits a pedal info with remoteInfo attached only when the server result has a "dfu" entry. A
     * missing entry makes !! throw inside runCatching, and nothing is emitted.
     */
    internal suspend fun checkUpdate(collector: FlowCollector<PedalInfo>, pedalInfo: PedalInfo) {
        checkUpdate(pedalInfo)
            .run {
                if (isSuccess) {
                    runCatching {
                        getOrThrow()["dfu"]!!
                    }
                } else {
                    // Passes on the check's failure unchanged.
                    Result.failure(exceptionOrNull()!!)
                }
            }
            .onSuccess { result ->
                val newVersionInfo = pedalInfo.softwareVersion?.copy(
                    remoteInfo = RemoteVersionInfo(
                        result.version,
                        result.name,
                        result.url,
                        result.info
                    )
                )
                // softwareVersion is non-null here, because checkUpdate(pedalInfo) already fails
                // when deviceVersion is missing.
                val newPedalInfoForUpdate = pedalInfo.copy(softwareVersion = newVersionInfo)
                collector.emit(newPedalInfoForUpdate)
            }
    }

    private fun buildUILeftPedalInfo(
        notifyData: P2NotifyData,
        pedalInfo: PedalInfo?
    ): PedalInfo? {
        // Example: leftId 7 with stored id 7 keeps the stored info with a resolved state. leftId 8
        // with stored id 7 gives a fresh DISCONNECTED left PedalInfo for 8. No leftId gives null.
        val leftId = notifyData.leftId
        return leftId?.run {
            if (pedalInfo != null && this == pedalInfo.pedalId) {
                pedalInfo.copy(connectState = resolveUIConnectState(notifyData, pedalInfo))
            } else {
                PedalInfo(ConnectState.DISCONNECTED, PedalDirection.LEFT, this)
            }
        }.also {
            LogHelper.logd(TAG, "buildUILeftPedalInfo result:$it")
        }
    }

    private fun resolveUIConnectState(notifyData: P2NotifyData, pedalInfo: PedalInfo): ConnectState {
        // CONNECTING wins, so an ongoing connect isn't hidden by notifications. Otherwise the
        // stored state shows only while the notification says the left pedal is connected.
        return when {
            (pedalInfo.connectState == ConnectState.CONNECTING) -> ConnectState.CONNECTING
            notifyData.isLeftConnect -> pedalInfo.connectState
            else -> ConnectState.DISCONNECTED
        }
    }

    private fun onReceivedNotifyData(notifyData: P2NotifyData) {
        // Runs in notifyDataFlow's onEach, so it runs only while that shared flow is collected,
        // and once per distinct notification.
        LogHelper.logi(TAG, "onReceivedNotifyData $notifyData")
        if (!initReadFieldsFlag && notifyData.isLeftConnect) {
            // 左踏连接后读取一次调整值和设备信息
            initReadFields()
            initReadFieldsFlag = true
        }
        readAdjustParamFlag = notifyData.isLeftConnect
        // The flag is set before leftId is checked, so a first notification without a left id uses
        // up the auto-connect.
        if (!autoConnectFlag) {
            autoConnectFlag = true
            autoConnectLeftPedal(notifyData)
        }
    }

    /**
     * Each read runs only if its cache is empty, so values already set by setAdjustment or
     * resetData are kept.
     */
    private fun initReadFields() = viewModelScope.launch {
        if (adjustParamFlow.value == null) {
            // A failed read stores null and is only logged.
            protocolService.readAdjustParam().getOrNull().also {
                adjustParamFlow.value = it
                LogHelper.logi(TAG, "initial adjustParam:$it")
            }
        }
        // Returns early when device info exists; this skips only the second read.
        if (_deviceInfoFlow.value != null) return@launch
        protocolService.readDeviceInfo().run {
            if (isSuccess) {
                getOrThrow().let {
                    LogHelper.logi(TAG, "initial deviceInfo:$it")
                    _deviceInfoFlow.value = it
                }
            }
            onFailure {
                it.printStackTrace()
                LogHelper.loge(TAG, "readDDeviceInfo failed ${it.message}")
            }
        }
    }

    @VisibleForTesting
    internal suspend fun initMemoryInfo() {
        // Only remainingBytes and fitCount are kept from the extra info.
        protocolService.readExtraInfo().map {
            MemoryInfo(it.remainingBytes, it.fitCount)
        }.onSuccess {
            _memoryInfoFlow.value = it
            LogHelper.logi(TAG, "initial memoryInfo:$it")
        }.onFailure {
            LogHelper.loge(TAG, "initial memoryInfo failed:${it.message}")
        }
    }

    private fun autoConnectLeftPedal(notifyData: P2NotifyData) {
        // Without a leftId nothing happens. Otherwise the connect starts from a DISCONNECTED
        // PedalInfo that carries only the id.
        notifyData.leftId?.let { pedalId ->
            viewModelScope.launch {
                connectLeftPedal(PedalInfo(ConnectState.DISCONNECTED, PedalDirection.LEFT, pedalId))
            }
        }
    }

    @VisibleForTesting
    internal suspend fun readSerialNumber(bleDevice: BleDevice): String? {
        return DeviceInformationProtoHelper.readSerialNumber(bleDevice)
    }

    @VisibleForTesting
    internal suspend fun readBattery(bleDevice: BleDevice): Int? {
        // Clamps to 0..100, e.g. 120 becomes 100 and -5 becomes 0; null stays null.
        return BatteryServiceProtoHelper.readBattery(bleDevice)?.coerceIn(0..100)
    }

    @VisibleForTesting
    internal suspend fun readHardwareVersion(bleDevice: BleDevice): String? {
        return DeviceInformationProtoHelper.readHardwareVersion(bleDevice)
    }

    @VisibleForTesting
    internal suspend fun readSoftwareVersion(bleDevice: BleDevice): VersionInfo? {
        // Wraps the raw version text in VersionInfo; null stays null.
        return DeviceInformationProtoHelper.readSoftwareVersion(bleDevice)?.run {
            VersionInfo(this)
        }
    }

    @VisibleForTesting
    internal suspend fun registerNotify(device: BleDevice) {
        // Init results are only logged and never returned to the caller.
        protocolService.init(device).run {
            LogHelper.logd(TAG, "init protocolService success:${isSuccess}")
        }
        controlPointService.init(device).run {
            LogHelper.logd(TAG, "init controlPointService success:${isSuccess}")
        }
    }

    private fun unregisterNotify() {
        // protocolService has no destroy call here; onCleared clears P2ProtocolManager instead.
        controlPointService.destroy()
    }

    private suspend fun checkUpdate(pedalInfo: PedalInfo): Result<Map<String, CheckUpgradeResult>> {
        // Fails before any repository call if the hardware or firmware version is missing. The DFU
        // cache is saved only after hardwareIsUpdate returns without throwing.
        return runCatching {
            val hardwareVersion = (pedalInfo.hardwareVersion ?: throw IllegalArgumentException("hardwareVersion is null"))
            val firmwareVersion = (pedalInfo.softwareVersion?.deviceVersion ?: throw IllegalArgumentException("firmwareVersion is null"))
            val hardwareType = getHardwareType(pedalInfo)
            val result = DeviceRepository.hardwareIsUpdate(
                hardwareType, hardwareVersion, firmwareVersion, ""
            )
            DFUHelper.saveNewDFUCache(hardwareType, hardwareVersion, firmwareVersion)
            result
        }.onFailure {
            LogHelper.loge(TAG, "checkUpdate failed ${it.message}")
        }
    }

    private fun getHardwareType(pedalInfo: PedalInfo): String {
        // Example: LEFT gives "P2_L" and RIGHT gives "P2_R".
        return "P2_" + when (pedalInfo.direction) {
            PedalDirection.LEFT -> "L"
            PedalDirection.RIGHT -> "R"
        }
    }
}
