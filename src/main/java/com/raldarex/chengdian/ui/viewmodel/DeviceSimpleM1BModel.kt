/*
 * Holds the connection, version and firmware-upgrade state for an M1B Bluetooth device and exposes
 * it to the UI as LiveData. connectDevice registers connectStateListener and bluetoothGattCallback
 * with the shared BluetoothConnectManager. On each connect the listener either treats the device
 * as already in boot mode or reads its version characteristics, and checkDeviceVersion compares
 * the result with the server entry. startUpgrade runs in two passes: first it writes a command
 * that puts the device into boot mode, and the successful write reconnects to the MAC plus one. On
 * that boot-mode connection, startUpgrade runs again, downloads avFile and hands it to EasyDfu2.
 * Progress is reported through m1bDfuProgressCallback, and the flags isBeginBoot, isBootModel,
 * newVersion and isStartUpgrade carry the state between these asynchronous steps.
 */
package com.raldarex.chengdian.ui.viewmodel

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService

import androidx.lifecycle.MutableLiveData

import cn.leancloud.AVFile

import com.blakequ.bluetooth_manager_lib.connect.BluetoothConnectManager
import com.blakequ.bluetooth_manager_lib.connect.BluetoothSubScribeData
import com.blakequ.bluetooth_manager_lib.connect.ConnectState
import com.blakequ.bluetooth_manager_lib.connect.ConnectStateListener
import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.data.repository.LocalDataRepository
import com.raldarex.chengdian.events.BluetoothConnectedEvent
import com.raldarex.chengdian.extensions.longToast
import com.raldarex.chengdian.extensions.toast
import com.raldarex.chengdian.helpers.ByteUtil
import com.raldarex.chengdian.helpers.CommonUtil
import com.raldarex.chengdian.ui.base.DisposableViewModel
import com.goodix.ble.gr.toolbox.app.libfastdfu.DfuProgressCallback
import com.goodix.ble.gr.toolbox.app.libfastdfu.EasyDfu2
import com.goodix.ble.libcomx.ILogger
import com.orhanobut.logger.Logger
import com.tlz.andbase.post

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import javax.inject.Inject

import okhttp3.internal.toHexString

import org.jetbrains.anko.runOnUiThread

/**
 * The Bluetooth connection is shared through the injected BluetoothConnectManager, and the server
 * firmware entry comes from LocalDataRepository.
 */
class DeviceSimpleM1BModel @Inject constructor(app: Application,private val localDataRepository: LocalDataRepository,private val bluetoothConnectManager: BluetoothConnectManager) : DisposableViewModel(app) {

    /**
     * Shows "0.0.0" until a version string is read. resumeData sets it to "--".
     */
    val version = MutableLiveData<String>().apply { value = "0.0.0" }
    val versionHardware = MutableLiveData<String>().apply { value = "1.0" }
    /**
     * Holds display text rather than an enum. The listener replaces it with string resources as
     * the connection changes.
     */
    val connectState = MutableLiveData<String>().apply { value = "已连接" }
    val buttonStr1 = MutableLiveData<String>().apply { value =app.getString(R.string.bluetooth_device_upgrade_new)  }
    val isNewVersion=MutableLiveData<Boolean>().apply { value=false }
    val progress=MutableLiveData<Int>().apply { value=0 }
    /**
     * The values used here are: -1 idle, reset or download failed; 0 upgrade running; 1 DFU
     * complete; 2 failed write, DFU error or preparation timeout. While the value is 0, the
     * listener leaves the connection text alone.
     */
    val upgradeState=MutableLiveData<Int>().apply { value=-1 }
    /**
     * Set to true when startUpgrade begins. Set back to false when DFU starts or any step fails.
     */
    val readyState=MutableLiveData<Boolean>().apply { value=false }
    val connectDevice: MutableLiveData<Device> by lazy { MutableLiveData<Device>() }
    val deviceType: MutableLiveData<DeviceTypeInfo> by lazy { MutableLiveData<DeviceTypeInfo>() }
    /**
     * The firmware to download. It is set when the server version is newer, or on a first
     * connection to a device whose stored name matches DFU_.
     */
    var avFile: AVFile?=null
    var connectDevices: Device?=null
    /**
     * List position of the device, passed along in BluetoothConnectedEvent. It is reset to -1 on
     * disconnect or reset.
     */
    var connectPos :Int =0
    /**
     * Set when startUpgrade had to switch the device into boot mode first, so the next boot-mode
     * CONNECTED event calls startUpgrade again.
     */
    var isBeginBoot=false
    /**
     * True only from onDfuStart until DFU completes or fails. The 20 s timer reads it to decide
     * whether preparation stalled.
     */
    var isStartUpgrade=false
    /**
     * Only set to false here and never set back, so the DFU_ name check runs at most once per
     * ViewModel.
     */
    var isFirst=true
    /**
     * In the CONNECTED handler, isBootModel and newVersion must both be true for the connected
     * address to be taken as the boot device.
     */
    var isBootModel=false
    var newVersion=false
    var filePath: File?=null
    /**
     * Holds the Disposable of the 20 s upgrade timer. startTimer replaces it and cancelTimer
     * disposes it.
     */
    private  var subscribe: Disposable?=null

    /**
     * The device DFU is run against. A null value makes startUpgrade begin with the boot-mode
     * switch. It is cleared on disconnect, DFU completion and resumeData.
     */
    var m1bBootDevice: BluetoothDevice?=null
     fun getSubscribe(): Disposable? {
        return subscribe
    }

     fun setSubscribe(value: Disposable?) {
        subscribe=value
    }
    val m1bDeviceNamePattern="(.*)M1B(.*)"

    init {
        // isNewVersion already holds false, so this observer fires at once with the default text.
        // The button label then follows every later change.
        isNewVersion.observeForever {
            if(it){
                buttonStr1.value=app.getString(R.string.bluetooth_device_upgrade)
            }else{
                buttonStr1.value=app.getString(R.string.bluetooth_device_upgrade_new)
            }
        }

    }

    val m1bDfuProgressCallback=object :DfuProgressCallback{
        private var bootAddress: String?=null
        override fun onDfuStart() {
            Logger.i("M1B DSP开始升级")
            bootAddress=m1bBootDevice?.address
            upgradeState.value=0
            readyState.value=false
            isStartUpgrade=true
        }
        override fun onDfuProgress(percent: Int) {
            // Maps raw DFU percent to displayed progress: below 10 it shows 10; from 10 to 89 only
            // multiples of 5 update it, so 37 leaves the earlier 35 on screen; from 90 the value
            // is shown as is.
            if(percent<10){
                progress.value=10
            }else if(percent<90){
                if(percent%5==0){
                    progress.value=percent
                }
            }else{
                progress.value=percent
            }
        }

        override fun onDfuComplete() {
            Logger.i("M1B DSP升级完成")
            // Clears the upgrade flags so the reconnection that follows takes the normal
            // version-reading path.
            isNewVersion.value=false
            isStartUpgrade=false
            upgradeState.value=1
            isBootModel=false
            newVersion=false
            // Reconnects to the address the DFU ran against after 1 s. If the NORMAL handler has
            // already cleared m1bBootDevice, the address recorded at DFU start is used.
            (m1bBootDevice?.address?:bootAddress)?.let { delayToConnectDevice(it) }
            m1bBootDevice=null
        }

        override fun onDfuError(reason: String?, error: Error?) {
            Logger.i("M1B DFU升级错误 $reason error:$error")
            app.toast("M1B DFU upgrade error $reason error:$error")
            // m1bBootDevice is kept here, so a later startUpgrade while still connected goes
            // straight to download and DFU.
            upgradeState.value=2
            readyState.value=false
            isStartUpgrade=false
        }

    }

    val m1blogger=object :ILogger{
        override fun d(tag: String?, msg: String?) {

        }

        override fun i(tag: String?, msg: String?) {

        }

        override fun w(tag: String?, msg: String?) {

        }

        override fun v(tag: String?, msg: String?) {

        }

        override fun e(tag: String?, msg: String?) {

        }

        override fun e(tag: String?, msg: String?, tr: Throwable?) {

        }


    }

    val connectStateListener= ConnectStateListener { address, connectState ->
        Logger.i("onConnectStateChanged $connectState $address ${upgradeState.value}")
        when(connectState){
            // While an upgrade runs (state 0), reconnect attempts do not change the displayed
            // connection text.
            ConnectState.CONNECTING->{
                if(upgradeState.value!=0){
                    this@DeviceSimpleM1BModel.connectState.value=app.getString(R.string.device_power_meter_conn_state2)
                }

            }
            ConnectState.CONNECTED->{
                connectDevice.value=connectDevices
                this@DeviceSimpleM1BModel.connectState.value=app.getString(R.string.device_power_meter_conn_state3)
                // Event code 2 marks a connect. The NORMAL branch posts code 1 for the same device
                // and position.
                post(BluetoothConnectedEvent(2,connectDevices,connectPos))
                // Decided from the stored Device name, not from the connected device. A first
                // connection to a DFU_ name is treated as already in boot mode with an upgrade
                // pending, and the firmware entry is fetched if none is held.
                if(isFirst&&Pattern.matches("DFU_(.*)",connectDevices!!.deviceName)){
                    isFirst=false
                    isBootModel=true
                    if(connectDevices?.deviceAddress.equals(address)){
                        newVersion=true
                        if(avFile==null){
                            localDataRepository.getDeviceVersion(15).subscribe(
                                { avDevice ->
                                    if(avDevice!=null){
                                        avFile= AVFile(avDevice.fileName,avDevice.fileUrl)
                                    }
                                },
                                { throwable ->
                                    throwable.printStackTrace()
                                }
                            )
                        }
                    }
                }else{
                    // Every other connection, including the MAC-plus-one reconnection after the
                    // boot write, starts the three version reads.
                    readVersion(address!!)
                }
               address?.apply {
                   if(isBootModel&&newVersion){
                       m1bBootDevice=getConnectDevice(address)
                       isNewVersion.postValue(true)
                       // startUpgrade now finds m1bBootDevice set and goes directly to download.
                       // isBeginBoot is cleared so a later reconnect does not start a second
                       // upgrade.
                       if(isBeginBoot){
                           startUpgrade()
                           isBeginBoot=false
                       }
                    }else{
                       // When the connection came up on an address different from the stored
                       // Device, the Device is rewritten with that address and its
                       // BluetoothDevice. getConnectDevice must find the address among connected
                       // devices at this point.
                       if(!connectDevices?.deviceAddress.equals(address)){
                           connectDevices?.deviceAddress=address
                           connectDevices?.device= getConnectDevice(address)!!
                           connectDevice.value=connectDevices
                       }
                   }

               }
            }
            // Disconnect: the position, the device LiveData and the boot device are cleared. The
            // text shows the disconnected state unless an upgrade is running.
            ConnectState.NORMAL->{
                post(BluetoothConnectedEvent(1,connectDevices,connectPos))
                connectPos = -1
                connectDevice.value=null
                m1bBootDevice=null
                if(upgradeState.value==null||upgradeState.value!=0){
                    this@DeviceSimpleM1BModel.connectState.value=app.getString(R.string.device_power_meter_conn_state1)
                }
            }
            else -> {

            }
        }
    }

    /**
     * GATT callbacks arrive off the main thread, which is why the state changes below use
     * postValue or runOnUiThread.
     */
    val bluetoothGattCallback=object : BluetoothGattCallback(){
        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            Logger.i("onCharacteristicRead version ${characteristic?.uuid} $status ${characteristic?.value!!.toString(Charsets.UTF_8)}")
            characteristic?.apply {
                     when {
                        // These three cases match the reads queued by readVersion. 2a27 feeds
                        // versionHardware when non-empty, and 2a28 is passed to
                        // checkDeviceVersion.
                        uuid
                            .equals(UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")) -> {
                            val versionStr=String(value,Charsets.UTF_8)
                            if(versionStr.isNotEmpty()){
                                //硬件版本更新
                                versionHardware.postValue(versionStr)
                            }
                        }

                        uuid.equals(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")) -> {
                            checkDeviceVersion(String(value,Charsets.UTF_8))
                        }

                        uuid.equals(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")) -> {
                            val proVer:String=String(value,Charsets.UTF_8)

                        }
                        else -> {

                        }
                    }
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            Logger.i("onCharacteristicWrite ${characteristic?.uuid} ${ByteUtil.byteArrayToHexString(characteristic?.value!!)} $status")
            characteristic?.apply {
                  // Every characteristic write result lands here. Only the boot-command
                  // characteristic gets the failure toast, but any failure resets the upgrade
                  // state to 2.
                  if(status!=BluetoothGatt.GATT_SUCCESS){
                        if(uuid.equals(UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e"))){
                            app.runOnUiThread {
                                app.toast("Write fail!")
                            }
                        }
                     isBootModel=false
                     upgradeState.postValue(2)
                     readyState.postValue(false)
                   }else{
                        isBootModel=true
                        // A successful write is taken as the boot switch. After 1 s the app
                        // connects to the stored MAC plus one, so a MAC ending in 0F is reached at
                        // the same MAC ending in 10.
                        delayToConnectDevice(changeMac(connectDevices!!.deviceAddress))
                   }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            if(status== BluetoothGatt.GATT_SUCCESS&&gatt!=null){
                gatt.services?.run {
                    generateExportString(this)
                }
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
        }

        override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorRead(gatt, descriptor, status)
        }
    }

    /**
     * Stores the Device and position before connecting, because the CONNECTED handler reads
     * connectDevices and connectPos.
     */
    fun connectDevice(device: Device,pos:Int){
        connectDevices = device
        connectPos = pos
        connectDevice(device.deviceAddress)
    }

    fun startUpgrade(){
        // An upgrade needs a connected Device. Without one, a toast is shown and nothing else
        // changes.
        if(connectDevice.value==null){
            app.toast(R.string.device_power_meter_conn_state4)
            return
        }
        if(m1bBootDevice==null){
            // not in boot mode yet: switch the device to boot mode first
            isBeginBoot=true
            progress.value=0
            upgradeState.value=0
            readyState.value=true
            isStartUpgrade=false
            startM1BBootModel(connectDevices!!.deviceAddress)
            return
        }
        progress.value=0
        upgradeState.value=0
        readyState.value=true
        isStartUpgrade=false
        // If DFU has not started within 20 s, the timer marks the attempt failed (state 2).
        startTimer()
        // With no address or no avFile, nothing is downloaded, and the running timer later marks
        // the attempt as failed.
        connectDevice.value?.deviceAddress?.let {
            avFile?.let { firmware ->
                firmware.dataInBackground.subscribe(object : Observer<ByteArray> {
                    private var failed = false

                    override fun onSubscribe(d: Disposable) {
                        d.add()
                        app.toast(app.getString(R.string.upgrade_download_start))
                    }

                    override fun onNext(t: ByteArray) {
                        // The firmware is saved under the app's files directory by its file name,
                        // replacing any earlier copy.
                        filePath=File(app.filesDir,firmware.name)
                        if(filePath!!.exists()){
                            filePath!!.delete()
                        }
                        try {
                            FileOutputStream(filePath!!.path).use { it.write(t) }
                            // Save failures are routed to onError, which sets failed so that
                            // onComplete does not start DFU on a missing or partial file.
                            if(!filePath!!.exists()){
                                onError(IllegalArgumentException("save file error ${filePath?.path}"))
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                            onError(e)
                        }
                    }

                    override fun onError(e: Throwable) {
                        failed = true
                        cancelTimer()
                        e.printStackTrace()
                        upgradeState.value=-1
                        readyState.value=false
                        app.toast(app.getString(R.string.upgrade_download_fail))
                    }

                    override fun onComplete() {
                        if (failed) return
                        app.longToast(R.string.upgrade_download_success)
                        // A new EasyDfu2 is created per upgrade and runs against m1bBootDevice
                        // with the saved file. Its events go to m1bDfuProgressCallback.
                        val dfu=EasyDfu2()
                        dfu.setListener(m1bDfuProgressCallback)
                        dfu.startDfu(app,m1bBootDevice,FileInputStream(File(filePath!!.path)))
                    }
                })
            }
        }
    }

    fun startTimer(){
        // Cancelling first means only one timer is pending and subscribe always refers to it.
        cancelTimer()
        Observable.timer(20, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    subscribe=d
                }

                override fun onNext(t: Long) {
                    if(!isStartUpgrade){
                        Logger.i("升级准备超时，自动断开")
                        upgradeState.value=2
                        readyState.value=false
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

    fun cancelTimer(){
        // Safe to call repeatedly: subscribe is not cleared, but a disposed timer is skipped.
        if(subscribe!=null){
            if(!subscribe?.isDisposed!!){
                subscribe?.dispose()
            }
        }
    }

    /**
     * Asks the repository for entry 15 and compares it with the version read from the device. A
     * negative compareVersion result marks an upgrade as available and stores the firmware file.
     * When the server returns no entry, nothing changes.
     */
    fun checkDeviceVersion(softwareVersion:String=""){
        localDataRepository.getDeviceVersion(15).subscribe(
            { deviceVersion ->
                if(deviceVersion!=null){
                    version.value=softwareVersion
                    Logger.i("M1B onCharacteristicRead checkDeviceVersion:$softwareVersion ${deviceVersion.versionStr} ${CommonUtil.compareVersion(softwareVersion,deviceVersion.versionStr)}")
                    if(CommonUtil.compareVersion(softwareVersion,deviceVersion.versionStr)<0){
                        newVersion=true
                        isNewVersion.value=true
                        avFile= AVFile(deviceVersion.fileName,deviceVersion.fileUrl)
                    }else{
                        newVersion=false
                        isNewVersion.value=false
                    }
                }
            },
            { throwable ->
                throwable.printStackTrace()
            }
        )
    }

    fun checkIsConnect():Boolean{
        // Checks the manager's overall state, not a specific address. When not connected, it also
        // updates the text and shows a toast.
        if(bluetoothConnectManager.currentState!=ConnectState.CONNECTED){
            connectState.postValue(app.getString(R.string.device_power_meter_conn_state1))
            app.toast(R.string.device_power_meter_conn_state4)
            return false
        }
        return true
    }

    /**
     * Returns the upgrade and connection state to its idle values. isFirst and isBeginBoot keep
     * their values.
     */
    fun resumeData(){
        cancelTimer()
        progress.value=0
        upgradeState.value=-1
        isNewVersion.value=false
        avFile=null
        connectDevice.value=null
        connectPos=-1
        version.value="--"
        readyState.value=false
        isStartUpgrade=false
        isBootModel=false
        newVersion=false
        m1bBootDevice=null
    }

    private fun connectDevice(macAddress: String){
        // Both the listener and the callback are registered before each connect, including the
        // delayed reconnections after the boot write and after DFU.
        bluetoothConnectManager.addConnectStateListener(connectStateListener)
        bluetoothConnectManager.setBluetoothGattCallback(bluetoothGattCallback)
        bluetoothConnectManager.connect(macAddress)
    }

    fun disconnectDevice(item: Device){
        bluetoothConnectManager.removeConnectStateListener(connectStateListener)
        bluetoothConnectManager.disconnect(item.deviceAddress)
        // Besides disconnecting, this releases the shared manager and stops this model from
        // receiving state changes.
        bluetoothConnectManager.release()
        connectPos=-1
        connectDevice.value=null
    }

    fun getConnectDevice(macAddress: String):BluetoothDevice?{
        // Linear search over the manager's connected devices. Returns null when the address is not
        // connected.
        for(device in bluetoothConnectManager.connectedDevice){
            if(macAddress==device.address){
                return device
            }
        }
        return null
    }

    protected fun delayToConnectDevice(macAddress: String){
        // The one-second delay runs on the main thread, so connectDevice is called there.
        Flowable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe{
            connectDevice(macAddress)
        }
    }

    fun readVersion(address: String):Boolean{
        // Returns false when not connected or when no GATT exists for the address. Otherwise the
        // reads are queued and the results arrive in onCharacteristicRead.
        val bluetoothGatt=bluetoothConnectManager.getBluetoothGatt(address)
        if(checkIsConnect()&&bluetoothGatt!=null){
            //读取版本信息
            bluetoothConnectManager.setServiceUUID("0000180a-0000-1000-8000-00805f9b34fb")
            // Clears earlier subscribe data, such as a queued boot write, so that only the three
            // reads below run.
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

    fun startM1BBootModel(address: String):Boolean{
        val bluetoothGatt=bluetoothConnectManager.getBluetoothGatt(address)
        // Queues one write of the bytes that ByteUtil builds from "DF". The outcome is handled in
        // onCharacteristicWrite, which then reconnects.
        if(checkIsConnect()&&bluetoothGatt!=null){
            bluetoothConnectManager.setServiceUUID("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
            bluetoothConnectManager.cleanSubscribeData()
            bluetoothConnectManager.addBluetoothSubscribeData(BluetoothSubScribeData.Builder()
                .setCharacteristicWrite(UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e"),
                    ByteUtil.invertStringToBytes("DF",16)).build())
            bluetoothConnectManager.startSubscribe(bluetoothGatt)
            return true
        }
        return false
    }

    // adds offset to the 48-bit MAC address and formats it back as XX:XX:XX:XX:XX:XX
    fun changeMac(mac:String,offset:Int=1):String{
        // Example: "00:11:22:33:44:FF" becomes 0x1122334500. padStart restores the leading zeros,
        // giving "001122334500".
        val hex=(mac.replace(":","").toLong(16)+offset).toHexString().padStart(12,'0').uppercase(Locale.getDefault())
        var result=""
        // Takes the six two-character pairs at offsets 0 to 10 and places a colon between them,
        // but not after the last pair.
        for(i in 0..10 step 2){
            result+=hex.substring(i,i+2)
            if(i!=10){
                result+=":"
            }
        }
        return result
    }

    private fun generateExportString(gattServices: List<BluetoothGattService>) {
    }
}
