/*
 * Manages one Bluetooth LE device for the UI: it connects through BluetoothConnectManager, reacts
 * to connection-state changes, reads version characteristics, and turns notified characteristic
 * bytes into speed, cadence and power strings held in LiveData. Version strings read from the
 * device are compared with versions from LocalDataRepository, and an AVFile is kept whenever an
 * upgrade is offered. Two upgrade paths share progress, upgradeState, readyState and
 * isStartUpgrade. startUpgrade downloads a zip and starts the Nordic DFU service, which reports
 * through dfuProgressListener once registerDfuListener has been called. startDspUpgrade downloads
 * boot and app files, DspUpgradeUtil reports through dspUpgradeCallBack, and a 20-second timer
 * marks either path failed if it has not started by then.
 */
package com.raldarex.chengdian.ui.viewmodel

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import cn.leancloud.AVFile
import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager
import com.blakequ.bluetooth_manager_lib.connect.BluetoothSubScribeData
import com.blakequ.bluetooth_manager_lib.connect.ConnectState
import com.blakequ.bluetooth_manager_lib.connect.ConnectStateListener
import com.raldarex.chengdian.DfuService
import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.data.repository.LocalDataRepository
import com.raldarex.chengdian.events.BluetoothConnectedEvent
import com.raldarex.chengdian.events.BluetoothNotifyEvent
import com.raldarex.chengdian.extensions.longToast
import com.raldarex.chengdian.extensions.toast
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.CommonUtil
import com.raldarex.chengdian.helpers.DspUpgradeUtil
import com.raldarex.chengdian.ui.base.DisposableViewModel
import com.brasaza.cfmoto.configs.GlobalConfig
import com.orhanobut.logger.Logger
import com.tlz.andbase.post
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import org.jetbrains.anko.runOnUiThread

/**
 * Injected dependencies: the repository supplies stored firmware versions by deviceId, the connect
 * manager owns the GATT connection and its subscribe list, and dspUpgradeUtil receives MTU updates
 * and raw notification data for the DSP path.
 */
class DeviceSimpleModel @Inject constructor(app: Application,private val localDataRepository: LocalDataRepository,
                                             private val bluetoothConnectManager: BluetoothConnectManager,private val dspUpgradeUtil: DspUpgradeUtil) : DisposableViewModel(app) {

    val version: MutableLiveData<String> = MutableLiveData("0.0.0")
    val versionTitle: MutableLiveData<String> = MutableLiveData(app.getString(R.string.bluetooth_device_upgrade_version))
    val versionT2: MutableLiveData<String> = MutableLiveData("0.0.0")
    val versionTitleT2: MutableLiveData<String> = MutableLiveData(app.getString(R.string.bluetooth_device_upgrade_version))
    val versionHardware: MutableLiveData<String> = MutableLiveData("1.0")
    val dataSpeed: MutableLiveData<String> = MutableLiveData("--")
    val dataFrequency: MutableLiveData<String> = MutableLiveData("--")
    val dataPower: MutableLiveData<String> = MutableLiveData("--")
    /**
     * Starts as a fixed literal. The CONNECTED, CONNECTING and NORMAL branches and checkIsConnect
     * replace it with resource strings.
     */
    val connectState: MutableLiveData<String> = MutableLiveData("已连接")
    val buttonStr1: MutableLiveData<String> = MutableLiveData(app.getString(R.string.bluetooth_device_upgrade_new))
    val buttonStr2: MutableLiveData<String> = MutableLiveData(app.getString(R.string.bluetooth_device_upgrade_new)+"(DSP)")
    val isNewVersion: MutableLiveData<Boolean> = MutableLiveData(false)
    val isNewVersionT2: MutableLiveData<Boolean> = MutableLiveData(false)
    val progress: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * -1 means idle, after a reset or a failed download. 0 means preparing or running, 1 means
     * finished and 2 means failed through an error, an abort or the preparation timeout. Any value
     * of 1 or more also clears currentUpgradeIndex through the observer in init.
     */
    val upgradeState: MutableLiveData<Int> = MutableLiveData(-1)//-1 0 1 2
    /**
     * startUpgrade sets 0 and startDspUpgrade sets 1. The value returns to -1 when upgradeState
     * reaches 1 or 2, or in resumeData.
     */
    val currentUpgradeIndex: MutableLiveData<Int> = MutableLiveData(-1)//0 1
    /**
     * Set true when an upgrade is requested and on onDfuProcessStarting. Set false once the
     * process has started, failed or timed out.
     */
    val readyState: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Created on first access. Only the CONNECTED branch fills it with a device, and startUpgrade
     * and startDspUpgrade refuse to run while it is null.
     */
    val connectDevice: MutableLiveData<Device> by lazy(ConnectDeviceInit)
    /**
     * Read for deviceType in the init observer and for deviceId everywhere else, so a null value
     * disables version checks and the delayed subscriptions.
     */
    val deviceType: MutableLiveData<DeviceTypeInfo> by lazy(DeviceTypeInit)

    /**
     * Latest version string from the repository for the main firmware. dbVersionInfoT2 holds the
     * same for the DSP app file.
     */
    var dbVersionInfo = ""
    var dbVersionInfoT2 = ""
    /**
     * Download sources kept by the version checks. Each is non-null only after the repository
     * returned a record, and avFile and avFileT2App only when an upgrade was offered.
     */
    var avFile: AVFile? = null
    var avFileT2App: AVFile? = null
    var avFileT2Boot: AVFile? = null
    /**
     * Local copies written into filesDir during download. filePath is what the DFU initiator is
     * given.
     */
    var filePath: File? = null
    var filePathT2App: File? = null
    var filePathT2Boot: File? = null
    /**
     * Device chosen by the public connectDevice. It is used for events, the DFU target address and
     * reconnection, and is kept across disconnects, unlike the connectDevice LiveData.
     */
    var connectDevices: Device? = null
    var connectPos = 0
    var subscribe: Disposable? = null
    /**
     * True only between the start and the end of a running upgrade. The preparation timer checks
     * it to decide whether to report a timeout.
     */
    var isStartUpgrade = false
    var delayVersionDisposable: Disposable? = null
    /**
     * Counts the re-reads done by delayToReadVersion, which stops the interval at 4.
     */
    var delayCount = 0

    /**
     * "0.0.0" means not read yet. checkDeviceVersion then leaves ids 8 and 11 unchanged, and "2.0"
     * or "3.1" trigger the id remapping in both version checks.
     */
    var hardwareVersion = "0.0.0"
    /**
     * Previous cumulative crank count and event time from canculatePower. A value of 0 marks "no
     * previous sample", so no cadence is derived from the first packet.
     */
    var cumulative_crank_revs_last = 0
    var last_crank_event_time_last = 0
    /**
     * Set to 1 by startDspUpgrade and to 0 by startUpgrade.
     */
    var t2UpdateClick = 0
    /**
     * Receives DSP upgrade events from DspUpgradeUtil. Every update uses postValue, which LiveData
     * accepts from any thread.
     */
    val dspUpgradeCallBack = object : DspUpgradeUtil.CallBack{
        override fun onStart() {
            Logger.i("DSP开始升级")
            upgradeState.postValue(0)
            readyState.postValue(false)
            isStartUpgrade = true
        }
        override fun onProcessUpdate(percent: Int) {
            // Same mapping as the DFU listener: percent 3 shows 10, 45 shows 45, 47 keeps the
            // previous value, and 93 shows 93. Between 10 and 89 only multiples of 5 reach the
            // bar.
            if (percent < 10) {
                progress.postValue(10)
            } else if (percent < 90) {
                if (percent % 5 == 0) {
                    progress.postValue(percent)
                }
            } else {
                progress.postValue(percent)
            }
        }
        override fun onError(error: String) {
            upgradeState.postValue(2)
            readyState.postValue(false)
            isStartUpgrade = false
            Logger.i("DSP升级错误 $error")
        }

        // After success, the version characteristics are re-read a few times so the new versions
        // replace the old labels.
        override fun onComplete() {
            isNewVersionT2.postValue(false)
            isStartUpgrade = false
            Logger.i("DSP更新成功")
            upgradeState.postValue(1)
            delayToReadVersion()
        }

        override fun onRestart() {
            app.runOnUiThread(DspRestartAction)
        }
    }
    /**
     * Listener for the Nordic DFU service, active only between registerDfuListener and
     * unRegisterDfuListener. It sets LiveData values directly, which LiveData allows only on the
     * main thread.
     */
    val dfuProgressListener = object : DfuProgressListener{
        override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
            if (percent < 10) {
                progress.value = 10
            } else if (percent < 90) {
                if (percent % 5 == 0) {
                    progress.value = percent
                }
            } else {
                progress.value = percent
            }
            Logger.i("AA升级进度 $deviceAddress $percent")
        }

        // Starting keeps readyState true, while onDfuProcessStarted below sets it false. Both set
        // isStartUpgrade, which stops the timeout from firing.
        override fun onDfuProcessStarting(deviceAddress: String) {
            Logger.i("AA开始升级 $deviceAddress")
            upgradeState.value = 0
            readyState.value = true
            isStartUpgrade = true
        }

        override fun onDfuAborted(deviceAddress: String) {
            upgradeState.value = 2
            readyState.value = false
            isStartUpgrade = false
            Logger.i("AA升级错误 $deviceAddress")
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            toast(app, "DFU upgrade error mac:$deviceAddress message:$message error:$error errorType:$errorType")
            upgradeState.value = 2
            readyState.value = false
            isStartUpgrade = false
            Logger.i("AA升级错误 $deviceAddress message:$message error:$error errorType:$errorType")
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            Logger.i("AA升级模式可用 $deviceAddress")
        }

        // Reconnects to the same address through the private connectDevice, which registers the
        // state listener and GATT callback again. connectDevices must still be set at this point.
        override fun onDfuCompleted(deviceAddress: String) {
            isNewVersion.value = false
            isStartUpgrade = false
            Logger.i("AA更新成功")
            upgradeState.value = 1
            connectDevice(connectDevices!!.deviceAddress)
            Logger.i("AA升级完成 $deviceAddress")
        }

        override fun onFirmwareValidating(deviceAddress: String) {
            Logger.i("AA升级验证 $deviceAddress")
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            upgradeState.value = 0
            readyState.value = false
            isStartUpgrade = true
            Logger.i("AA升级开始 $deviceAddress")
        }

        override fun onDeviceConnecting(deviceAddress: String) {
            Logger.i("AA连接中")
        }

        override fun onDeviceDisconnecting(deviceAddress: String?) {
            Logger.i("AA断开中")
        }

        override fun onDeviceDisconnected(deviceAddress: String) {
            Logger.i("AA已经断开")
        }

        override fun onDeviceConnected(deviceAddress: String) {
            Logger.i("AA已经连接")
        }
    }

    /**
     * The observers keep the button labels in step with isNewVersion and isNewVersionT2, and clear
     * currentUpgradeIndex once an upgrade ends.
     */
    init {
        isNewVersion.observeForever {
            if (it){
                // deviceType 3 gets the "(BLE)" suffix in both states. Its value is read when the
                // flag changes, not when the device type changes.
                if (deviceType.value?.deviceType ==  3)
                    buttonStr1.value = app.getString(R.string.bluetooth_device_upgrade)+"(BLE)"
                else
                    buttonStr1.value = app.getString(R.string.bluetooth_device_upgrade)
            }else{
                if (deviceType.value?.deviceType ==  3)
                    buttonStr1.value = app.getString(R.string.bluetooth_device_upgrade_new)+"(BLE)"
                else
                    buttonStr1.value = app.getString(R.string.bluetooth_device_upgrade_new)
            }
        }
        isNewVersionT2.observeForever {
            if (it){
                buttonStr2.value = app.getString(R.string.bluetooth_device_upgrade)+"(Motor)"
            }else{
                buttonStr2.value = app.getString(R.string.bluetooth_device_upgrade_new)+"(Motor)"
            }
        }
        upgradeState.observeForever {
            if (it >= 1){
                currentUpgradeIndex.value = -1
            }
        }
    }
    val dfuLogListener= DfuLogListenerImpl()

    /**
     * Remembers the device and its list position before connecting, because the state listener
     * reads both when it posts BluetoothConnectedEvent.
     */
    fun connectDevice(device: Device,pos:Int){
        connectDevices = device
        connectPos = pos
        connectDevice(device.deviceAddress)
    }
    /**
     * Both listeners are registered again on every connect attempt, including the reconnect after
     * DFU completes.
     */
    private fun connectDevice(macAddress:String?) {
        bluetoothConnectManager.apply {
            addConnectStateListener(connectStateListener)
            setBluetoothGattCallback(bluetoothGattCallback)
            connect(macAddress)
        }
    }
    /**
     * Drives the connection lifecycle: CONNECTED publishes the device, reads versions and starts
     * data subscriptions, NORMAL clears the device, and CONNECTING only updates the label.
     */
    val connectStateListener = object :ConnectStateListener{
        override fun onConnectStateChanged(address: String?, state: ConnectState?) {
            Logger.i("onConnectStateChanged $state $address ${upgradeState.value}")
            when(state){
                ConnectState.CONNECTED->{
                    connectDevice.value = connectDevices
                    connectState.value = app.getString(R.string.device_power_meter_conn_state3)
                    // Event code 2 is posted on connect and 1 on NORMAL, each carrying the device
                    // and position remembered by connectDevice.
                    post(BluetoothConnectedEvent(2,connectDevices,connectPos))
                    // Versions are read right away. The data subscriptions wait 5 seconds on the
                    // main thread, and deviceType is read only when the timer fires.
                    readVersion(address!!)
                    Flowable.timer(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Ids 1, 2, 301 and 14 subscribe to the riding notifications, 5 and 6
                            // to the power measurement, and any other id subscribes to nothing.
                            when (deviceType.value?.deviceId) {
                                2, 301,1->{
                                    startRaiding(address)
                                }
                                14->{
                                    startRaiding(address)
                                }
                                5,6->{
                                    readPowerMeterValue(address)
                                }
                            }
                        }
                }
                ConnectState.NORMAL->{
                    post(BluetoothConnectedEvent(1,connectDevices,connectPos))
                    connectPos = -1
                    connectDevice.value = null

                    // While upgradeState is 0 the disconnected and connecting labels are not
                    // shown, so a connection drop during an upgrade leaves the label as it was.
                    if (upgradeState.value == null || upgradeState.value != 0) {
                        connectState.value = app.getString(R.string.device_power_meter_conn_state1)
                    }
                }
                ConnectState.CONNECTING->{
                    if (upgradeState.value == null || upgradeState.value != 0) {
                        connectState.value = app.getString(R.string.device_power_meter_conn_state2)
                    }
                }
            }
        }

    }


    /**
     * Removes the state listener before disconnecting, so the NORMAL branch does not run for this
     * disconnect. The position and device are cleared here instead.
     */
    fun disconnectDevice(item:Device){
        bluetoothConnectManager.apply {
            removeConnectStateListener(connectStateListener)
            disconnect(item.deviceAddress)
            release()
        }
        connectPos = -1
        connectDevice.value = null
    }

    /**
     * The GATT steps run in order: a connected state requests MTU 200, a successful MTU change
     * passes the agreed size to dspUpgradeUtil and starts service discovery, and notifications,
     * writes and reads are then handled by UUID.
     */
    val bluetoothGattCallback = object : BluetoothGattCallback(){
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.i("onMtuChanged Mtu设置成功 mtu:$mtu")
                // The agreed MTU can be smaller than the 200 requested, so dspUpgradeUtil is given
                // the value the stack reports. If the MTU change fails, discoverServices is not
                // called from this callback.
                dspUpgradeUtil.data_mtu_update(mtu)
                gatt?.discoverServices()
            }else{
                Logger.i("onMtuChanged Mtu设置失败！！mtu:$mtu")
            }
        }
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt?.requestMtu(200)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            if(status == BluetoothGatt.GATT_SUCCESS && gatt!=null) {
                // 获取所有服务
                gatt.services?.run {
                    generateExportString(this)
                }
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
            characteristic?.run {
                if (uuid.equals(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")) || uuid.equals(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"))){
                    // The raw bytes become a hex string. For deviceId 2 or 301 that string goes to
                    // dspUpgradeUtil first, which is how the DSP upgrade receives the device's
                    // replies.
                    val strVal = ByteUtil.byteArrayToHexString(value)
                    if (deviceType.value?.deviceId == 2){
                        dspUpgradeUtil.ble_rx_data_handle(strVal!!)
                    }else if (deviceType.value?.deviceId == 301){
                        dspUpgradeUtil.ble_rx_data_handle(strVal!!)
                    }
                    when {
                        // Two exact hex replies, compared ignoring case, each run a UI action on
                        // the main thread.
                        strVal.equals("0x3880",false) -> {
                            app.runOnUiThread(OnCharacteristicChangedAction1(app))
                        }
                        strVal.equals("0x3800",false) -> {
                            app.runOnUiThread(OnCharacteristicChangedAction2(app))
                        }
                    }
                }else if (uuid.equals(UUID.fromString("00002a63-0000-1000-8000-00805f9b34fb"))){
                    // Other characteristics are either decoded here into display values or
                    // forwarded unchanged as BluetoothNotifyEvent. The riding characteristic is
                    // both decoded and forwarded.
                    canculatePower(value)
                }else if (uuid.equals(UUID.fromString("00002a66-0000-1000-8000-00805f9b34fb"))){
                    post(BluetoothNotifyEvent(uuid,value))
                }else if (uuid.equals(UUID.fromString("00002ad2-0000-1000-8000-00805f9b34fb"))){
                    canculateRiding(value)
                    post(BluetoothNotifyEvent(uuid,value))
                }else if (uuid.equals(UUID.fromString("00002ad9-0000-1000-8000-00805f9b34fb"))){//mcp-动作控制点
                    post(BluetoothNotifyEvent(uuid,value))
                }else if (uuid.equals(UUID.fromString("00002ada-0000-1000-8000-00805f9b34fb"))){
                    post(BluetoothNotifyEvent(uuid,value))
                }
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            Logger.i("onCharacteristicWrite ${characteristic?.uuid} ${ByteUtil.byteArrayToHexString(characteristic?.value!!)} $status")
            characteristic?.run {
                // Every write result is posted with its status. A failed write to the
                // characteristic that bindRightDevice writes also runs a UI action on the main
                // thread.
                post(BluetoothNotifyEvent(uuid,value,status))
                if (status != BluetoothGatt.GATT_SUCCESS && uuid.equals(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"))) {
                    app.runOnUiThread(OnCharacteristicWriteAction(app))
                }
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            // Values are read as text with String(bytes), which decodes them using the platform
            // default charset.
            Logger.i("onCharacteristicRead version ${characteristic?.uuid} $status ${String(characteristic?.value!!)}")
            characteristic?.run {
                when {
                    uuid.equals(UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")) -> {
                        // The version checks below read hardwareVersion for their id remapping, so
                        // they depend on this read arriving first. readVersion queues it first.
                        hardwareVersion = String(value)
                        versionHardware.postValue(hardwareVersion)
                    }
                    uuid.equals(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")) -> {
                        checkDeviceVersion(String(value))
                    }
                    uuid.equals(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")) -> {
                        checkT2DspVersion(String(value))
                    }
                }
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
        }

        override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorRead(gatt, descriptor, status)
        }
    }
    /**
     * Sends a command made of "38" followed by ByteUtil.numToHex(value, 2), parsed as hex into
     * bytes, and listens on the matching notify characteristic. The subscribe list is cleared
     * first. It returns false and shows a toast when the device is not connected or has no GATT.
     */
    fun bindRightDevice(address: String,value:Int):Boolean{
        val bluetoothGatt = bluetoothConnectManager.getBluetoothGatt(address)
        if (checkIsConnect() &&  bluetoothGatt != null){
            val str1 = "38"+ByteUtil.numToHex(value,2)
            bluetoothConnectManager.setServiceUUID("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
            bluetoothConnectManager.cleanSubscribeData()
            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                .setCharacteristicWrite(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"), ByteUtil.invertStringToBytes(str1,16)).build())
            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                .setCharacteristicNotify(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")).build())
            bluetoothConnectManager.startSubscribe(bluetoothGatt)
            return true
        }
        return false
    }
     /**
      * Adds the power notification to the current subscribe list without clearing it, then starts
      * the subscription. It returns false if there is no connection.
      */
     fun readPowerMeterValue(address: String):Boolean {
        val bluetoothGatt = bluetoothConnectManager.getBluetoothGatt(address)
        if (checkIsConnect() && bluetoothGatt != null){
            bluetoothConnectManager.setServiceUUID("00001818-0000-1000-8000-00805f9b34fb")
            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                .setCharacteristicNotify(UUID.fromString("00002a63-0000-1000-8000-00805f9b34fb")).build())
            bluetoothConnectManager.startSubscribe(bluetoothGatt)
            return true
        }
        return false
    }
    /**
     * Replaces the subscribe list with reads of three characteristics. Their results arrive in
     * onCharacteristicRead as hardware version, software version and DSP version.
     */
    fun readVersion(address: String):Boolean {
        val bluetoothGatt = bluetoothConnectManager.getBluetoothGatt(address)
        if (checkIsConnect() && bluetoothGatt != null){
            bluetoothConnectManager.setServiceUUID("0000180a-0000-1000-8000-00805f9b34fb")
            bluetoothConnectManager.cleanSubscribeData()
            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                .setCharacteristicRead(UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")).build())
            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                .setCharacteristicRead(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")).build())
            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                .setCharacteristicRead(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")).build())
            bluetoothConnectManager.startSubscribe(bluetoothGatt)
            return true
        }
        return false
    }

    /**
     * Time of the last crank-time change, used to post a cadence of "0" after 5 seconds without a
     * new crank event.
     */
    var updateTime = 0L
    fun canculatePower(value: ByteArray?) {
            if (value != null && value.size >= 9) {
                // Fields are little-endian 16-bit values: power from bytes 2–3, crank revolutions
                // from bytes 5–6 and crank event time from bytes 7–8. For example, bytes 0x2C,
                // 0x01 give 300.
                val s16 = (value[3].toInt().and(0xFF).shl(8)).plus(value[2].toInt().and(0xFF)).toInt()
                val s16_1 = (value[6].toInt().and(0xFF).shl(8)).plus(value[5].toInt().and(0xFF)).toInt()
                val last_crank_event_time_1 = (value[8].toInt().and(0xFF).shl(8)).plus(value[7].toInt().and(0xFF)).toInt()
                val strVal2 = value[4].toString()
                dataPower.postValue("$s16")
                if (cumulative_crank_revs_last != 0 && last_crank_event_time_last != 0 && last_crank_event_time_1 != last_crank_event_time_last) {
                    // The time field is treated as 1/1024-second ticks. For example, revolutions
                    // going from 100 to 102 while time goes from 2048 to 4096 give 60*1024*2/2048
                    // = 60. Wrapped 16-bit counters give negative results, and diff > 0 skips
                    // those samples along with zero.
                    val diff = 60 * 1024 * (s16_1 - cumulative_crank_revs_last) / (last_crank_event_time_1 - last_crank_event_time_last)
                    if (diff > 0)
                        dataFrequency.postValue("$diff")
                }
                // A new crank time restarts the window. If the time stays the same for 5 seconds
                // or more, "0" is posted and the window starts again.
                if (last_crank_event_time_last != last_crank_event_time_1)
                    updateTime = System.currentTimeMillis()
                else if (updateTime != 0L && System.currentTimeMillis() - updateTime >= 5000){
                    updateTime = System.currentTimeMillis()
                    dataFrequency.postValue("0")
                }
                // Stored after the cadence calculation, because the calculation needs the previous
                // sample's values.
                cumulative_crank_revs_last = s16_1
                last_crank_event_time_last = last_crank_event_time_1
            }
    }


     /**
      * Adds the riding notification to the current subscribe list without clearing it. It returns
      * false if there is no connection.
      */
     fun startRaiding(address: String):Boolean {
        val bluetoothGatt = bluetoothConnectManager.getBluetoothGatt(address)
        if (checkIsConnect() && bluetoothGatt != null){
            bluetoothConnectManager.setServiceUUID("00001826-0000-1000-8000-00805f9b34fb")
            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                .setCharacteristicNotify(UUID.fromString("00002ad2-0000-1000-8000-00805f9b34fb")).build())
            bluetoothConnectManager.startSubscribe(bluetoothGatt)
            return true
        }
        return false
    }

    fun canculateRiding(value: ByteArray?) {
        if (value != null && value.size >= 6) {
            // Speed is little-endian bytes 2–3 in hundredths and is shown truncated: 0x10, 0x27
            // gives 10000 * 0.01 = 100 km/h. Power uses bytes 6–7 when there are more than 7
            // bytes, and bytes 4–5 otherwise.
            val speed = ((value[3].toInt().and(0xFF).shl(8)).plus(value[2].toInt().and(0xFF)).toInt() * 0.01f)
            val power = ((value[5].toInt().and(0xFF).shl(8)).plus(value[4].toInt().and(0xFF)).toInt())
            val power2 = if (value.size>7)((value[7].toInt().and(0xFF).shl(8)).plus(value[6].toInt().and(0xFF)).toInt()) else power
            dataSpeed.postValue("${speed.toInt()} km/h")
            dataPower.postValue("$power2 w")
        }
    }

    private fun generateExportString(gattServices: List<BluetoothGattService>) {
    }
    /**
     * Maps the device type to the deviceId the repository uses, then compares the device's
     * software version with the stored one. It does nothing while deviceType is null.
     */
    fun checkDeviceVersion(softwareVersion: String = ""){
        val deviceTypeInfo = deviceType.value ?: return
        var deviceId = deviceTypeInfo.deviceId
        // Ids 8 and 11 are chosen by hardware version once it is known: "3.1" gives 11 and any
        // other known version gives 8.
        if (deviceId == 8 || deviceId == 11) {
            if (!hardwareVersion.equals("0.0.0")) {
                if ("3.1".equals(hardwareVersion)) {
                    deviceId = 11
                } else {
                    deviceId = 8
                }
            }
        }
        // Power meters are remapped by side: 5 becomes 12 on a left meter, and 6 becomes 13 when
        // the meter is not left.
        if (deviceId == 5 || deviceId == 6 || deviceId == 12 || deviceId == 13){
            if (deviceId == 5 && GlobalConfig.isLeftPowerMeter()){
                deviceId = 12
            }
            if (deviceId == 6 && !GlobalConfig.isLeftPowerMeter()){
                deviceId = 13
            }
        }
        if (deviceId == 2 || deviceId == 301) {
            if ("2.0".equals(hardwareVersion)) {
                deviceId = 200
            }
        }
        localDataRepository.getDeviceVersion(deviceId)
            .subscribe({
                        if (it != null){
                            dbVersionInfo = it.versionStr
                            version.value = softwareVersion
                            Logger.i("onCharacteristicRead checkDeviceVersion:$softwareVersion ${it.versionStr} deviceId:$deviceId ${CommonUtil.compareVersion(softwareVersion,it.versionStr)}")
                            // A negative result from compareVersion offers the upgrade and keeps
                            // the download file. Any other result hides it and leaves avFile as it
                            // was.
                            if (CommonUtil.compareVersion(softwareVersion,it.versionStr) < 0){
                                isNewVersion.value = true
                                avFile = AVFile(it.fileName,it.fileUrl)
                            }else{
                                isNewVersion.value = false
                            }
                        }
            },{
                it.printStackTrace()
            })
    }

    /**
     * Only ids 2 and 301 have DSP files. 301 maps to boot 303 and app 302, 2 maps to 20 and 21,
     * and hardware "2.0" overrides both with 201 and 202.
     */
    fun checkT2DspVersion(softwareVersion : String = ""){
        var deviceId = deviceType.value?.deviceId
        var deviceId2 = deviceType.value?.deviceId
        if((deviceId == 2 || deviceId == 301) ) {
            if (deviceType.value?.deviceId == 301){
                deviceId = 303//boot
                deviceId2 = 302 //app
            }else{
                deviceId = 20//boot
                deviceId2 = 21 //app
            }
            if ( "2.0".equals(hardwareVersion)){
                deviceId = 201//boot
                deviceId2 = 202 //app
            }
            // The boot record only stores its file. The app record drives versionT2 and the DSP
            // upgrade label, and the two queries complete independently.
            localDataRepository.getDeviceVersion(deviceId)
                .subscribe({
                    if (it != null){
                        avFileT2Boot = AVFile(it.fileName,it.fileUrl)
                    }
                },{
                    it.printStackTrace()
                })

            localDataRepository.getDeviceVersion(deviceId2)
                .subscribe({
                    if (it != null){
                        dbVersionInfoT2 = it.versionStr
                        versionT2.value = softwareVersion
                        Logger.i("onCharacteristicRead checkT2DspVersion:$softwareVersion ${it.versionStr} deviceId:${it.deviceId} ${CommonUtil.compareVersion(softwareVersion,it.versionStr)}")
                        if (CommonUtil.compareVersion(softwareVersion,it.versionStr) < 0){
                            isNewVersionT2.value = true
                            avFileT2App = AVFile(it.fileName,it.fileUrl)
                        }else{
                            isNewVersionT2.value = false
                        }
                    }
                },{
                    it.printStackTrace()
                })
        }
    }

    /**
     * Needs a connected device. It downloads and saves the boot file, and only if that succeeds
     * downloads the app file and hands both to DspAppObserver. With avFileT2Boot null nothing is
     * downloaded, and the 20-second timer ends with upgradeState 2.
     */
    fun startDspUpgrade() {
        if (connectDevice.value == null) {
            toast(app, R.string.device_power_meter_conn_state4)
            return
        }
        t2UpdateClick = 1
        currentUpgradeIndex.value = 1
        progress.value = 0
        upgradeState.value = 0
        readyState.value = true
        isStartUpgrade = false
        startTimer()
        connectDevice.value?.deviceAddress?.run {
            avFileT2Boot?.let { avFileBoot ->
                avFileBoot.getDataInBackground().subscribe(object : io.reactivex.Observer<ByteArray> {
                    // Set when saving fails inside onNext, which calls onError itself. This stops
                    // onComplete from going on to the app download.
                    private var saveFailed = false
                    override fun onComplete() {
                        if (saveFailed) return
                        avFileT2App?.let { avFileApp ->
                            avFileApp.getDataInBackground().subscribe(DspAppObserver(this@DeviceSimpleModel, this@run, avFileBoot, avFileApp))
                        }
                    }
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(t: ByteArray) {
                        // Saved into filesDir under the AVFile's name, replacing any earlier copy.
                        filePathT2Boot = File(app.filesDir, avFileBoot.name)
                        if (filePathT2Boot!!.exists()) filePathT2Boot!!.delete()
                        try {
                            FileOutputStream(filePathT2Boot!!.path).use { fos ->
                                fos.write(t)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            onError(e)
                        }
                    }
                    override fun onError(e: Throwable) {
                        saveFailed = true
                        cancelTimer()
                        e.printStackTrace()
                        upgradeState.value = -1
                        readyState.value = false
                        toast(app, app.getString(R.string.upgrade_download_fail))
                    }
                })
            }
        }
    }

    /**
     * Needs a connected device. It downloads the zip, saves it to filePath, and on completion
     * starts the Nordic DFU service for the remembered device's address. From then on, progress
     * arrives through dfuProgressListener.
     */
    fun startUpgrade() {
        if (connectDevice.value == null) {
            toast(app, R.string.device_power_meter_conn_state4)
            return
        }
        t2UpdateClick = 0
        progress.value = 0
        upgradeState.value = 0
        readyState.value = true
        isStartUpgrade = false
        currentUpgradeIndex.value = 0
        startTimer()
        connectDevice.value?.deviceAddress?.run {
            avFile?.let { avFileItem ->
                avFileItem.getDataInBackground().subscribe(object : io.reactivex.Observer<ByteArray>{
                    // Blocks the DFU start when saving the zip failed, because onError is also
                    // called from onNext.
                    private var saveFailed = false
                    override fun onComplete() {
                        if (saveFailed) return
                        longToast(app, R.string.upgrade_download_success)
                        // The address comes from connectDevices, not the LiveData, so it must
                        // still be set when the download ends.
                        DfuServiceInitiator(connectDevices!!.deviceAddress!!)
                            .setDisableNotification(true)
                            .setZip(Uri.fromFile(filePath),filePath!!.path)
                            .setKeepBond(false)
                            .setForeground(false)
                            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                            .start(app, DfuService::class.java)
                    }

                    override fun onSubscribe(d: Disposable) {
                        toast(app, app.getString(R.string.upgrade_download_start))
                    }
                    override fun onNext(t: ByteArray) {
                        filePath = File(app.filesDir, avFileItem.name)
                        if (filePath!!.exists()) filePath!!.delete()
                        try {
                            FileOutputStream(filePath!!.path).use { fos ->
                                fos.write(t)
                            }
                            // A missing file after writing counts as a failed save.
                            if (!filePath!!.exists()){
                                onError(IllegalArgumentException("save file error ${filePath?.path}"))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            onError(e)
                        }
                    }

                    override fun onError(e: Throwable) {
                        saveFailed = true
                        cancelTimer()
                        e.printStackTrace()
                        upgradeState.value = -1
                        readyState.value = false
                        toast(app, app.getString(R.string.upgrade_download_fail))
                    }
                })
            }
        }
    }

    /**
     * Replaces any earlier timer. After 20 seconds on the main thread, the upgrade is marked
     * failed only if no DFU or DSP start event has set isStartUpgrade. The disposable is kept in
     * subscribe so cancelTimer can stop it.
     */
    fun startTimer() {
        cancelTimer()
        Observable.timer(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    subscribe = d
                }

                override fun onNext(t: Long) {
                    if (!isStartUpgrade) {
                        Logger.i("升级准备超时，自动断开")
                        upgradeState.value = 2
                        readyState.value = false
                    }
                }

                override fun onError(e: Throwable) {
                    cancelTimer()
                }

                override fun onComplete() {
                    cancelTimer()
                }
            })
    }

    fun cancelTimer() {
        if (subscribe != null && !subscribe!!.isDisposed) {
            subscribe!!.dispose()
        }
    }


    /**
     * Every subscribe helper calls this. When the manager is not connected it also shows the
     * disconnected label and a toast.
     */
    fun checkIsConnect():Boolean{
        if (bluetoothConnectManager.getCurrentState() != ConnectState.CONNECTED){
            connectState.postValue(app.getString(R.string.device_power_meter_conn_state1))
            toast(app,R.string.device_power_meter_conn_state4)
            return false
        }
        return true
    }

    /**
     * Returns the main upgrade and the live data display to their defaults. The DSP fields
     * (isNewVersionT2, versionT2 and the T2 files) keep their values.
     */
    fun resumeData(){
        cancelTimer()
        progress.value = 0
        upgradeState.value = -1
        isNewVersion.value = false
        avFile = null
        connectDevice.value = null
        connectPos = -1
        version.value = "--"
        dataSpeed.value = "--"
        dataFrequency.value = "--"
        dataPower.value = "--"
        readyState.value = false
        isStartUpgrade = false
        currentUpgradeIndex.value = -1
    }
    /**
     * Must be called before startUpgrade's DFU run for progress and logs to reach this model. Pair
     * it with unRegisterDfuListener.
     */
    fun registerDfuListener(){
        DfuServiceListenerHelper.registerProgressListener(app, dfuProgressListener)
        DfuServiceListenerHelper.registerLogListener(app, dfuLogListener)
    }
    fun unRegisterDfuListener(){
        DfuServiceListenerHelper.unregisterProgressListener(app, dfuProgressListener)
        DfuServiceListenerHelper.unregisterLogListener(app, dfuLogListener)
    }



    //每5秒重新读取一次版本，读取4次后停止
    protected fun delayToReadVersion(){
        // Disposes any running re-read first. Ticks come at 1, 6, 11 and 16 seconds, and
        // delayCount rises only on ticks where an address exists, so the interval stops after four
        // reads.
        delayVersionDisposable?.dispose()
        delayVersionDisposable =  Flowable.interval(1, 5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                connectDevices?.deviceAddress?.run {
                    readVersion(this)
                    delayCount ++
                }
                if (delayCount >= 4){
                    delayCount = 0
                    delayVersionDisposable?.dispose()
                }
            }
    }

}
