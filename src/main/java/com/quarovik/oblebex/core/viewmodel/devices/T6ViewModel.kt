/*
 * Adapts a T6 device to the T7 view model contract by sending writes through one T6ProtocolService
 * and mapping each of its notifications into the inherited LiveData fields and a settings
 * StateFlow. Nothing arrives until registerUARTNotify starts collection, which also gates the
 * ride-station registration. Two private state machines hold timestamps: one stops device echoes
 * from overwriting settings for 1000 ms after a save, and one waits 1000 ms after a shifter write
 * before reporting the connect result. onCleared releases the protocol service after the parent
 * cleanup.
 */
package com.quarovik.oblebex.core.viewmodel.devices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quarovik.oblebex.core.ble.events.ConnectHandManualResult
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.protocol.t6.ShiftMode
import com.quarovik.oblebex.core.ble.protocol.t6.T6NormalParamConfig
import com.quarovik.oblebex.core.ble.protocol.t6.T6NotifyData
import com.quarovik.oblebex.core.ble.protocol.t6.T6ProtocolService
import com.quarovik.oblebex.core.ble.protocol.t6.T6ShiftConfig
import com.quarovik.oblebex.core.ble.protocol.t6.T6ShifterConfig
import com.quarovik.oblebex.core.ext.post
import com.quarovik.oblebex.core.utils.LogHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class T6ViewModel : T7ViewModel() {

    private val protocolService = T6ProtocolService.create()
    private val _settingUiStateFlow = MutableStateFlow(SettingUiState())
    val settingUiStateFlow = _settingUiStateFlow.asStateFlow()

    /**
     * Moves from NotInit to Initialized on the first notification and to NeedUpdate on each save;
     * setSettingFields copies device settings into the UI only on the first notification and on
     * the first one at least 1000 ms after a save.
     */
    private var settingDataState: SettingDataState = SettingDataState.NotInit
    /**
     * Set to AwaitConnectResult by saveT7HandOffInfo and returned to Idle by setShiftFields once
     * the 1000 ms wait has passed.
     */
    private var shifterState: ShifterState = ShifterState.Idle
    override fun initDeviceDataInfo() {
        readHardWareVersion()
    }

    override fun registerUARTNotify() {
        viewModelScope.launch {
            // The callback runs once per notification and sets the error code before the data,
            // setting and shift fields; the boolean result alone decides whether ride-station data
            // is also subscribed.
            val isOK = protocolService.collectNotifyData { notifyData ->
                systemErrorInfo.value = notifyData.errorCode
                setDataFields(notifyData)
                setSettingFields(notifyData)
                setShiftFields(notifyData)
            }
            if (isOK) {
                registerRideStationDataNotify()
            }
        }
    }

    override fun resetSystem() {
        protocolService.resetSystem()
    }

    fun saveSettingsInfo(config: T6NormalParamConfig) {
        protocolService.applyNormalConfig(config)
        // Timestamps the write so setSettingFields can skip device values for the next 1000 ms
        // instead of showing settings from before the save.
        settingDataState = SettingDataState.NeedUpdate(System.currentTimeMillis())
    }

    override fun registerLeftBalanceNotify() {
        // T6 no support left balance meter
    }

    override fun parsOldData(data: ByteArray) {
        val exception = IllegalStateException("unExcept function call")
        exception.printStackTrace()
        LogHelper.loge(TAG, "unExcept function call: parsOldData")
    }

    override fun saveT7HandOffInfo(left: Boolean, handOffId: Int, handeOffAddress: String) {
        runCatching {
            // The address is split on colons, reversed and parsed as hex, so "AA:BB:CC" becomes
            // bytes 0xCC, 0xBB, 0xAA; a part that is not hex throws inside runCatching and is
            // logged by onFailure, which also skips every later step.
            handeOffAddress.split(":").reversed().map { it.toInt(16).toByte() }.toByteArray()
        }.onFailure {
            LogHelper.loge(TAG, "saveT7HandOffInfo parse mac failed ${it.message}")
        }.onSuccess {
            LogHelper.logd(TAG, "saveT7HandOffInfo $left $handOffId $handeOffAddress -> $it")
        }.mapCatching {
            // Exceptions from building the config are captured by mapCatching, so the apply step
            // below does not run.
            T6ShifterConfig(handOffId, it)
        }.onSuccess {
            protocolService.applyShifterConfig(left, it)
            // Starts the 1000 ms wait that setShiftFields checks before it reads the bound flag
            // for this side.
            shifterState = ShifterState.AwaitConnectResult(left, System.currentTimeMillis())
        }
    }

    override fun saveT7CycSettingInfo(
        transimissionBrand: Int,
        cranksetType: Int,
        freeWheelType: Int,
        shiftSpeed: Int
    ) {
        runCatching {
            // An unknown brand ordinal falls back to SHIMANO, and an out-of-range crankset or
            // freewheel index falls back to that mode's first config; an empty config list throws
            // and is logged by onFailure.
            val mode =
                ShiftMode.entries.find { it.ordinal == transimissionBrand } ?: ShiftMode.SHIMANO
            val chainringConfig =
                mode.chainringConfigs.getOrElse(cranksetType) { mode.chainringConfigs.first() }
            val cassetteConfig =
                mode.cassetteConfigs.getOrElse(freeWheelType) { mode.cassetteConfigs.first() }
            T6ShiftConfig(
                cranksetType,
                chainringConfig.validNum,
                chainringConfig.configs,
                freeWheelType,
                cassetteConfig.validNum,
                cassetteConfig.configs,
                mode
            )
        }.onSuccess {
            protocolService.applyShiftConfig(it)
        }.onFailure {
            LogHelper.loge(TAG, "saveT7CycSettingInfo failed ${it.message}")
        }
    }

    override fun onCleared() {
        super.onCleared()
        protocolService.clear()
    }

    fun setDataFields(notifyData: T6NotifyData) {
        setNewValue(systemTotalDis, notifyData.historyTotalDistance.toInt())
        setNewValue(systemTotalTms, notifyData.historyTotalTime.toInt())
        setNewValue(personalTotalDis, notifyData.currentRideDistance.toInt())
        setNewValue(personalTotalTms, notifyData.currentRideTime.toInt())
        setNewValue(systemTotalAvgPower, notifyData.historyAvgPower)
        setNewValue(personalTotalAvgPower, notifyData.currentAvgPower)
    }

    fun setSettingFields(notifyData: T6NotifyData) {
        setNewValue(crankset, notifyData.chainringGear)
        setNewValue(freeWheel, notifyData.cassetteGear)
        // roundToInt rounds to the nearest integer with halves going up, so 36.5 becomes 37.
        setNewValue(motorTemperature, notifyData.magnetTemperature.roundToInt())
        setNewValue(cdc, notifyData.cadence)

        // Example: a save at t=10000 leaves NeedUpdate(10000); a notification at 10400 keeps the
        // saved UI values, one at 11000 applies device values and moves to Initialized, and later
        // notifications leave the settings alone.
        when (val settingDataState = settingDataState) {
            SettingDataState.NotInit -> {
                // 首次收到数据，用设备数据初始化设置项
                this.settingDataState = SettingDataState.Initialized
            }

            SettingDataState.Initialized -> {
                // 已初始化，不再用设备数据覆盖设置项
                return@setSettingFields
            }

            is SettingDataState.NeedUpdate -> {
                //写值后1秒内不处理设置数据，超过1秒之后按设备数据重新初始化一次
                if (System.currentTimeMillis() - settingDataState.timeMills < 1000) {
                    return@setSettingFields
                }
                this.settingDataState = SettingDataState.Initialized
            }
        }

        setNewValue(bodyWeight, notifyData.userWeight)
        setNewValue(bikeWeight, notifyData.bikeWeight)
        setNewValue(cycleChainParam, notifyData.driveCoefficient)
        setNewValue(upHillParam, notifyData.uphillCoefficient)
        setNewValue(downHillParam, notifyData.downhillCoefficient)
        setNewValue(powerSmoothing, notifyData.powerSmoothing)
        // update swaps the state atomically and keeps the other fields of SettingUiState.
        _settingUiStateFlow.update { oldState ->
            oldState.copy(
                ergAdjustSpeed = notifyData.ergAdjustSpeed,
                autoCalibration = notifyData.autoCalibration
            )
        }
    }

    fun setShiftFields(notifyData: T6NotifyData) {
        leftHandOff.value = notifyData.leftShifterId
        rightHandOff.value = notifyData.rightShifterId
        transimissionBrand.value = notifyData.shiftBrandMode.ordinal
        // The lambda passed here only logs the raw model number.
        cranksetType.value = notifyData.shiftBrandMode.fixChainringModel(notifyData.chainringModel) {
            LogHelper.loge(TAG, "setShiftFields invalid chainringModel ${notifyData.chainringModel}")
        }
        freeWheelType.value = notifyData.shiftBrandMode.fixCassetteModel(notifyData.cassetteModel) {
            LogHelper.loge(TAG, "setShiftFields invalid cassetteModel ${notifyData.cassetteModel}")
        }
        shiftSpeed.value = notifyData.ergAdjustSpeed.ordinal
        // 255 is reported in place of the battery level whenever that side has no bound shifter.
        shiftLeftBattery.value = if (notifyData.isLeftShifterBounded()) {
            notifyData.leftShifterBattery
        } else {
            255
        }
        shiftRightBattery.value = if (notifyData.isRightShifterBounded()) {
            notifyData.rightShifterBattery
        } else {
            255
        }

        // The local copy lets the var property be smart-cast to AwaitConnectResult. Example: a
        // write at t=5000 ignores a notification at 5600, and one at 6000 sets the status and
        // posts the result. If t7HandOffDevice is null, the state still returns to Idle and no
        // event is posted.
        val shifterState = shifterState
        if (shifterState is ShifterState.AwaitConnectResult) {
            if (System.currentTimeMillis() - shifterState.timeMills >= 1000) {
                this.shifterState = ShifterState.Idle
                t7HandOffDevice?.apply {
                    status = if (shifterState.isLeft) {
                        if (notifyData.isLeftShifterBounded()) {
                            ConnectState.CONNECTED
                        } else {
                            ConnectState.INIT
                        }
                    } else {
                        if (notifyData.isRightShifterBounded()) {
                            ConnectState.CONNECTED
                        } else {
                            ConnectState.INIT
                        }
                    }
                    post(ConnectHandManualResult(this))
                }
            }
        }
    }

    /**
     * Skipping equal values keeps observers from being notified again when a notification repeats
     * the same reading.
     */
    private fun <T> setNewValue(liveData: MutableLiveData<T>, newValue: T) {
        if (liveData.value != newValue) {
            liveData.value = newValue
        }
    }

    companion object {
        private const val TAG = "T6ViewModel"
    }
}
