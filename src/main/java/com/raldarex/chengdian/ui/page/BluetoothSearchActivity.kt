/*
 * Scans for BLE devices of the device type currently set in BLEManager, lists them, connects to
 * the one the user taps and then opens the device detail page. Every resume runs showInfo. It
 * checks the runtime permissions for the API level: Bluetooth scan, advertise and connect on 31
 * and above, coarse and fine location below. If they are granted and isBluetoothOn passes, it
 * starts the search. Otherwise it goes through checkBluetoothState, the system enable-Bluetooth
 * request or location settings, whose results come back through onActivityResult. Scan results
 * pass through searchDeviceCallback into deviceList and mAdapter. A tap passes through mAdapter's
 * lambda to doConnectDevice and connectDevice, whose GATT callback drives the status text,
 * spinner, row state and event report. isSettingPage carries a pending permission recheck across a
 * trip to the app settings screen.
 */
package com.raldarex.chengdian.ui.page

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.utils.AppSharePreference
import com.raldarex.chengdian.base.utils.toast
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.core.configs.GlobalConfig
import com.raldarex.chengdian.data.db.entity.ConnectState
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.ActBlueToothSearchBinding
import com.raldarex.chengdian.extensions.alertDialog
import com.raldarex.chengdian.helpers.EventReportHelper
import com.raldarex.chengdian.helpers.GpsUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.PermissionUtil
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.base.adapter.BluetoothDeviceAdapter
import com.raldarex.chengdian.ui.dialog.CommonPermissionDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class BluetoothSearchActivity :  BaseBindingActivity<ActBlueToothSearchBinding>() {

    companion object {

        private const val TAG = "BluetoothSearchActivity"

        /**
         * These codes tell apart the two startActivityForResult calls in onActivityResult. Any
         * other code is only passed on to the superclass.
         */
        private const val REQUEST_ENABLE_BT = 100
        private const val REQUEST_GPS = 3
    }

    /**
     * Target of the latest connect attempt. The GATT callbacks read it to find the row to reset on
     * failure and the name to test on success. Each new tap overwrites it.
     */
    private var connectingDevice: Device? = null
    /**
     * Set one second after the user is sent to the app settings screen, so the next onResume
     * clears it and calls checkPermission once.
     */
    private var isSettingPage = false

    /**
     * One entry per device address, in order of first discovery. The adapter is always given this
     * whole list.
     */
    private val deviceList = ArrayList<Device>()

    /**
     * A new address is appended and shown at once. A repeated address only updates the stored
     * signal, and those updates reach the adapter at most once per second. Example: repeats
     * arriving 0.3 s and 0.8 s after the last refresh only change signal; one at 1.2 s refreshes
     * the list and resets mUpdateTime.
     */
    private val searchDeviceCallback = { device: Device ->
        val findDevice = deviceList.find { device.deviceAddress == it.deviceAddress }
        if (findDevice == null) {
            deviceList.add(device)
            mAdapter.updateDataList(deviceList)
        } else {
            if (findDevice.signal != device.signal) {
                findDevice.signal = device.signal
            }
            // mUpdateTime starts at activity creation, so repeats within the first second after
            // creation do not refresh the list.
            if ((System.currentTimeMillis() - mUpdateTime) >= 1000) {
                mAdapter.updateDataList(deviceList)
                mUpdateTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Marks the row as connecting and redraws it before the connection starts, so the list shows
     * the state while the attempt is pending.
     */
    private fun doConnectDevice(device: Device) {
        device.status = ConnectState.CONNECTING
        refreshDevice(device)
        connectDevice(device)
    }

    /**
     * A tap is refused with a toast while another connection is in progress. If a device is
     * already connected, that connection is cancelled first. Otherwise the tapped device is
     * connected, whatever its current status.
     */
    private val mAdapter = BluetoothDeviceAdapter(this) { device ->
        if (BLEManager.isConnectingDevice()) {
            toast(this, R.string.bluetooth_status_connect_one)
        } else if (BLEManager.isDeviceConnected()) {
            LogHelper.logd(TAG, "device has been connected")
            BLEManager.cancelConnect()
            doConnectDevice(device)
        } else {
            if (device.status == ConnectState.DISCONNECTED) {
                doConnectDevice(device)
            } else {
                doConnectDevice(device)
            }
        }
    }

    private fun refreshDevice(device: Device) {
        mAdapter.refreshDevice(device)
    }

    /**
     * The device type info is dereferenced with !! further down, so without it the scan is stopped
     * and the page closes before any view setup.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {

        mBinding.imgBack.setOnClickListener {
            BLEManager.stopSearchDevice()
            finish()
        }

        if (BLEManager.getDeviceTypeInfo() == null) {
            BLEManager.stopSearchDevice()
            finish()
            return
        }

        mBinding.toolbarTitle.text = BLEManager.getDeviceTypeInfo()!!.deviceName

        // Only the names "T7" and "T7H" change the header. T7 shows the right-hand action that
        // opens GeometricCalcActivity, and T7H shows the tip text. Any other name hides both.
        when (val deviceName = BLEManager.getDeviceTypeInfo()!!.deviceName) {
            "T7" -> {
                mBinding.tvRight.visibility = View.VISIBLE
                mBinding.tvRight.setOnClickListener {
                    startActivity(Intent(this, GeometricCalcActivity::class.java))
                }
            }
            "T7H" -> {
                mBinding.tvT7HTip.visibility = View.VISIBLE
            }
            else -> {
                mBinding.tvRight.visibility = View.GONE
                mBinding.tvT7HTip.visibility = View.GONE
            }
        }

        mBinding.imgDeviceThumbnail.setImageResource(BLEManager.getDeviceTypeInfo()!!.deviceImg)
        mBinding.searchStatus.text = resources.getText(R.string.searching)

        // The spinner turns one full circle per second around its centre at constant speed and
        // repeats while searching.
        val mSearchRotateAnim = RotateAnimation(
            0f,
            360f,
            Animation.RESTART, 0.5f,
            Animation.RESTART, 0.5f
        )
        mSearchRotateAnim.repeatCount = 10000
        //执行的时长
        mSearchRotateAnim.duration = 1000
        //动画的执行节奏
        mSearchRotateAnim.interpolator = LinearInterpolator()
        mBinding.searchImageStatus.animation = mSearchRotateAnim

        mBinding.deviceList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.deviceList.adapter = mAdapter

    }

    /**
     * Time in milliseconds of the last throttled adapter refresh in searchDeviceCallback.
     */
    private var mUpdateTime: Long = System.currentTimeMillis()

    /**
     * Saves the current device type name to preferences before the BLEManager call, so it is
     * stored even when the connection then fails.
     */
    private fun connectDevice(device: Device) {
        connectingDevice = device
        //设置连接设备类型
        AppSharePreference.setConnectDeviceType(BLEManager.getDeviceTypeInfo()!!.deviceName)
        BLEManager.connectDevice(device, object : BleGattCallback() {

            // Rebuilds the same spinner as initView, because a failed attempt clears and hides it,
            // then switches the status text to connecting.
            override fun onStartConnect() {
                mBinding.searchImageStatus.visibility = View.VISIBLE
                //开始动画
                val mSearchRotateAnim = RotateAnimation(
                    0f, 360f,
                    Animation.RESTART, 0.5f,
                    Animation.RESTART, 0.5f
                )
                //旋转重复
                mSearchRotateAnim.repeatCount = 10000
                //执行的时长
                mSearchRotateAnim.duration = 1000
                //动画的执行节奏
                mSearchRotateAnim.interpolator = LinearInterpolator()
                //动画播放
                mBinding.searchImageStatus.animation = mSearchRotateAnim
                mBinding.searchStatus.text = this@BluetoothSearchActivity.resources.getText(R.string.Connecting)

            }

            // Reports the failure, stops and hides the spinner, and sets the first row whose
            // address matches connectingDevice back to DISCONNECTED so it can be tapped again. If
            // no row matches, the list is unchanged.
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                onReportResult(false)
                mBinding.searchStatus.text =
                    this@BluetoothSearchActivity.resources.getText(R.string.Connection_failed)
                mBinding.searchImageStatus.clearAnimation()
                mBinding.searchImageStatus.visibility = View.GONE

                for ((i, d) in deviceList.withIndex()) {
                    if (d.deviceAddress == connectingDevice?.deviceAddress) {
                        d.status = ConnectState.DISCONNECTED
                        mAdapter.refreshDevice(d)
                        break
                    }
                }

            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {

                onReportResult(true)
                mBinding.searchStatus.text =
                    this@BluetoothSearchActivity.resources.getText(R.string.Connected)
                // Only for device type id 1: the whole name must match "P(.*)L(.*)", meaning it
                // starts with P and has an L somewhere after it. For example, "PXL2" matches and
                // "XPL" does not. A null name becomes "" and fails. This code only ever sets
                // leftPowerMeter, never clears it.
                if (BLEManager.getDeviceTypeInfo()?.deviceId == 1) {
                    val connectDeviceName = connectingDevice?.deviceName ?: ""
                    if (Pattern.matches("P(.*)L(.*)", connectDeviceName)) {
                        GlobalConfig.leftPowerMeter = true
                    }
                }

                // Navigation is posted 100 ms later on the main looper. The detail page opens with
                // a shared-element transition on the thumbnail named "product_device". This page
                // finishes one second later with its own transition. Any exception while starting
                // is logged, not rethrown.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    try {
                        // 封面特效
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            this@BluetoothSearchActivity,
                            Pair<View, String>(mBinding.imgDeviceThumbnail, "product_device")
                        )
                        startActivity(
                            Intent(this@BluetoothSearchActivity, DeviceDetailActivity::class.java),
                            options.toBundle()
                        )
                        mBinding.root.postDelayed({
                            finishAfterTransition()
                        }, 1000)
                    } catch (e: Exception) {
                        LogHelper.loge(TAG, "jump DeviceDetailActivity fail:" + Log.getStackTraceString(e))
                    }
                }, 100)
            }

            // Disconnects reported after connecting are not handled on this page.
            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {

            }
        })

    }

    /**
     * Sends the result under the current device type name. Nothing is sent when no type is set.
     */
    private fun onReportResult(isSucceed: Boolean) {
        BLEManager.getDeviceTypeInfo()?.let {
            EventReportHelper.onEvent("连接结果", it.deviceName, isSucceed)
        }
    }

    /**
     * Back and destroy both stop the scan, so it is stopped whichever way the page closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        BLEManager.stopSearchDevice()
    }

    override fun onDestroy() {
        super.onDestroy()
        BLEManager.stopSearchDevice()
    }

    /**
     * showInfo runs on every resume, so the permission and Bluetooth checks repeat after returning
     * from any screen. A pending settings trip also triggers a permission request.
     */
    override fun onResume() {
        super.onResume()
        showInfo()
        if (isSettingPage) {
            isSettingPage = false
            checkPermission()
        }
    }

    /**
     * Declining to enable Bluetooth opens a non-cancelable dialog whose confirm asks again through
     * checkBluetoothState. Returning from location settings re-runs checkBluetoothState whatever
     * the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_ENABLE_BT -> {
                if (resultCode == Activity.RESULT_OK) {
                    toast(this, R.string.open_bluetooth)
                    BLEManager.searchDevice(searchDeviceCallback)
                } else {
                    alertDialog(this, getString(R.string.open_bluetooth_not)) {
                        setCancelable(false)
                        setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                            dialog.cancel()
                            checkBluetoothState()
                        }
                    }
                }
            }
            REQUEST_GPS -> {
                checkBluetoothState()
            }
            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * From API 31 location need not be on. Below 31 a location that is off leads to a
     * non-cancelable dialog sending the user to location settings. The enable request is only made
     * when an adapter exists and is off. If Bluetooth is already on, nothing happens here and the
     * search is started elsewhere.
     */
    private fun checkBluetoothState() {

        if (GpsUtil.isOPen(this) || Build.VERSION.SDK_INT >= 31) {

            val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
            // 获取适配器
            var bluetoothAdapter = bluetoothManager.adapter
            // Falls back to the default adapter when the system service returns none.
            if (bluetoothAdapter == null) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            }
            // 判断蓝牙是否开启
            // 判断蓝牙是否开启,如果没有开启就开启蓝牙
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            }

        } else {

            alertDialog(this, getString(R.string.permission_gps)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    startGpsSetting()
                }
            }

        }

    }

    /**
     * True only when the adapter is enabled and, below API 31, location is also on, so false can
     * mean location is off rather than Bluetooth.
     */
    private fun isBluetoothOn(): Boolean {
        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        // 获取适配器
        var bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }

        if (GpsUtil.isOPen(this) || Build.VERSION.SDK_INT >= 31) {

            if (bluetoothAdapter.isEnabled) {
                return true
            }
        }
        return false
    }

    /**
     * The result comes back to onActivityResult as REQUEST_GPS.
     */
    private fun startGpsSetting() {
        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS)
    }

    /**
     * Hands the grant results to the generated dispatcher, which calls the matching
     * needs-permission, denied or never-ask handler.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        BluetoothSearchActivityPermissionsDispatcher.onRequestPermissionsResult(
            this,
            requestCode,
            grantResults
        )
    }

    /**
     * If the permission set for this API level is already held, it starts the search or the
     * Bluetooth and location check and returns. Otherwise it shows CommonPermissionDialog with the
     * explanation text for the API level. Only acceptance leads to the system request through
     * checkPermission.
     */
    private fun showInfo() {
        var permissionRotaion = getString(R.string.permission_rotaion)
        if (Build.VERSION.SDK_INT >= 31) {
            permissionRotaion = getString(R.string.permission_rotaion2)
        }

        if (Build.VERSION.SDK_INT >= 31) {
            if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {
                if (isBluetoothOn()) {
                    BLEManager.searchDevice(searchDeviceCallback)
                } else {
                    checkBluetoothState()
                }
                return
            }
        } else {
            if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
                if (isBluetoothOn()) {
                    BLEManager.searchDevice(searchDeviceCallback)
                } else {
                    checkBluetoothState()
                }
                return
            }
        }

        CommonPermissionDialog(this, rotationInfo = permissionRotaion) { accept ->
            if (accept) {
                checkPermission()
            }
        }.show()
    }

    /**
     * Picks the generated request matching the permission set used for this API level.
     */
    fun checkPermission() {
        if (Build.VERSION.SDK_INT >= 31) {
            BluetoothSearchActivityPermissionsDispatcher.showBluetoothPermissionAndroid12WithPermissionCheck(this)
        } else {
            BluetoothSearchActivityPermissionsDispatcher.showCheckPermissionStateWithPermissionCheck(
                this
            )
        }
    }

    /**
     * Runs once location permissions are granted. With no Bluetooth adapter, the only choice is a
     * non-cancelable dialog that ends the process. Otherwise it either searches or asks for
     * Bluetooth or location.
     */
    @SuppressLint("MissingPermission")
    @NeedsPermission(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    fun showCheckPermissionState() {
        //如果手机不支持蓝牙就退出应用
        if (BluetoothAdapter.getDefaultAdapter() == null) {

            alertDialog(this, getString(R.string.exit_sys_notsupport)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                    dialog.cancel()
                    System.exit(-1)
                }
            }

        } else if (isBluetoothOn()) {
            BLEManager.searchDevice(searchDeviceCallback)
        } else {
            checkBluetoothState()
        }
    }

    /**
     * API 31+ counterpart of showCheckPermissionState, reached once the three Bluetooth
     * permissions are granted. It follows the same adapter check and branches.
     */
    @SuppressLint("MissingPermission")
    @NeedsPermission(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    fun showBluetoothPermissionAndroid12() {
        //如果手机不支持蓝牙就退出应用
        if (BluetoothAdapter.getDefaultAdapter() == null) {

            alertDialog(this, getString(R.string.exit_sys_notsupport)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                    dialog.cancel()
                    System.exit(-1)
                }
            }


        } else if (isBluetoothOn()) {
            BLEManager.searchDevice(searchDeviceCallback)
        } else {
            checkBluetoothState()
        }

    }


    /**
     * Proceeds straight to the system prompt without showing any rationale of its own.
     */
    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showRationale(request: PermissionRequest) {
        request.proceed()
    }

    @OnShowRationale(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    /**
     * Same immediate proceed for the Bluetooth permission set.
     */
    fun showRationaleAndroid12(request: PermissionRequest) {
        request.proceed()
    }


    /**
     * The dialog is non-cancelable and its confirm requests the location permissions again. The
     * user stays in this loop until they grant or the system reports never-ask-again.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showDenied() {

        alertDialog(this, getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(R.string.btn_confirm)) { dialog, i ->
                dialog.cancel()
                BluetoothSearchActivityPermissionsDispatcher.showCheckPermissionStateWithPermissionCheck(
                    this@BluetoothSearchActivity
                )
            }
        }
    }

    @OnPermissionDenied(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    /**
     * Same request loop for the API 31+ Bluetooth permission set.
     */
    fun showDeniedAndroid12() {

        alertDialog(this, getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(R.string.btn_confirm)) { dialog, i ->
                dialog.cancel()
                BluetoothSearchActivityPermissionsDispatcher.showBluetoothPermissionAndroid12WithPermissionCheck(
                    this@BluetoothSearchActivity
                )
            }
        }
    }

    /**
     * If location permissions are still missing, offers the app settings screen. isSettingPage is
     * set on the main thread one second after the settings screen is opened, so a later onResume
     * re-runs checkPermission. Cancel only closes the dialog. If the permissions turn out to be
     * granted, it continues straight to showCheckPermissionState.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun onNeverAskAgain() {
        if (!PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {

            alertDialog(this, getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(this@BluetoothSearchActivity)
                    val delay = Flowable.timer(1, TimeUnit.SECONDS)
                    delay.observeOn(AndroidSchedulers.mainThread()).subscribe { isSettingPage = true }
                }
                setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
            }

        } else {
            showCheckPermissionState()
        }
    }

    /**
     * Passed to PermissionUtils.hasSelfPermissions. Each array lists the same permissions as its
     * matching annotations, so the up-front check and the generated request agree.
     */
    private val PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12 = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )

    private val PERMISSION_SHOWCHECKPERMISSIONSTATE = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    @OnNeverAskAgain(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    /**
     * Same settings-screen flow as onNeverAskAgain, but it tests the Bluetooth permission set.
     * When that set is held, it continues through showCheckPermissionState.
     */
    fun onNeverAskAgainAndroid12() {
        //用户拒绝并勾选了"不再询问"，提示前往设置页开启权限
        if (!PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {

            alertDialog(this, getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, i ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(this@BluetoothSearchActivity)
                    val delay = Flowable.timer(1, TimeUnit.SECONDS)
                    delay.observeOn(AndroidSchedulers.mainThread()).subscribe { isSettingPage = true }
                }
                setNegativeButton(getString(R.string.btn_cancel)) { dialog, i ->
                    dialog.cancel()
                }
            }

        } else {
            showCheckPermissionState()
        }
    }

}
