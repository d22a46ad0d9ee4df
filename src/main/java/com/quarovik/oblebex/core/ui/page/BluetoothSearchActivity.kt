/*
 * Scans for Bluetooth LE devices of the type held in BLEManager.deviceTypeInfo, lists them,
 * connects to the one the user taps, and then opens DeviceDetailActivity. Each resume runs
 * showInfo. It either explains and requests the permissions, or goes straight to
 * showCheckPermissionState or showBluetoothPermissionAndroid12. These check the adapter, GPS below
 * API 31 and the Bluetooth switch, and then start BLEManager.searchDevice, which feeds
 * searchDeviceCallback. The flags isReturningFromResult and isSettingPage link onActivityResult
 * and the app settings screen to the next onResume. deviceList is shared by the scan callback,
 * which fills it, and by the connect-failure handler, which resets a row's status.
 */
package com.quarovik.oblebex.core.ui.page

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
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
import com.quarovik.oblebex.ble.api.model.BleDeviceType
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.ble.model.ConnectState
import com.quarovik.oblebex.core.ble.model.ObleBexDevice
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.databinding.ActBlueToothSearchBinding
import com.quarovik.oblebex.core.di.ComposeNavigator
import com.quarovik.oblebex.core.ext.alertDialog
import com.quarovik.oblebex.core.common.ext.toast
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.components.BaseBindingActivity
import com.quarovik.oblebex.core.ui.components.adapter.BluetoothDeviceAdapter
import com.quarovik.oblebex.core.ui.dialog.CommonPermissionDialog
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.core.utils.EventReportHelper
import com.quarovik.oblebex.core.utils.GpsUtil
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.PermissionUtil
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

/**
 * PermissionsDispatcher generates the showCheckPermissionStateWithPermissionCheck and
 * showBluetoothPermissionAndroid12WithPermissionCheck calls used below, plus the
 * onRequestPermissionsResult overload that routes results to the annotated methods.
 */
@RuntimePermissions
class BluetoothSearchActivity : BaseBindingActivity<ActBlueToothSearchBinding>() {

    companion object {
        private const val TAG = "BluetoothSearchActivity"
        /**
         * Request codes that let onActivityResult tell the enable-Bluetooth screen from the
         * location settings screen.
         */
        private const val REQUEST_ENABLE_BT = 100
        private const val REQUEST_GPS = 3
    }

    /**
     * Set in connectDevice and read by its callbacks: matched by address on failure, and its name
     * is checked on a T1 success.
     */
    private var connectingDevice: Device? = null

    // 蓝牙设备列表
    private val deviceList: ArrayList<Device> = ArrayList()

    // Android 12权限检测
    private val PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12 = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )

    /**
     * Runtime permissions checked below API 31; from API 31 the three Bluetooth permissions above
     * are checked instead.
     */
    private val PERMISSION_SHOWCHECKPERMISSIONSTATE = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Set one second after the app settings screen is opened from a never-ask-again dialog; the
     * next onResume clears it and requests the permissions again.
     */
    private var isSettingPage = false

    /**
     * Set by onActivityResult, which runs before the following onResume, so that resume skips
     * showInfo exactly once.
     */
    private var isReturningFromResult = false

    /**
     * Time of the last list push caused by a signal change; searchDeviceCallback uses it to
     * throttle refreshes.
     */
    private var mUpdateTime: Long = System.currentTimeMillis()

    /**
     * A tap is ignored with a toast while any connection is in progress. If a device is already
     * connected, that link is cancelled first and the tapped device is connected. In every other
     * case the tapped device is connected directly.
     */
    private val mAdapter: BluetoothDeviceAdapter = BluetoothDeviceAdapter(this) { device ->
        if (BLEManager.isConnectingDevice()) {
            toast(R.string.bluetooth_status_connect_one)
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

    /**
     * Marks the row as connecting and redraws it before the connect call, so the row shows its
     * state before any callback arrives.
     */
    private fun doConnectDevice(device: Device) {
        device.status = ConnectState.CONNECTING
        refreshDevice(device)
        connectDevice(device)
    }

    private fun refreshDevice(device: Device) {
        mAdapter.refreshDevice(device)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Leaving by the back arrow stops the scan before the activity finishes.
        mBinding.imgBack.setOnClickListener {
            BLEManager.stopSearchDevice()
            finish()
        }
        // Everything below reads deviceTypeInfo with !!, so a missing type ends the screen before
        // any view is set up.
        if (BLEManager.deviceTypeInfo == null){
            BLEManager.stopSearchDevice()
            finish()
            return
        }

        mBinding.toolbarTitle.text = BLEManager.deviceTypeInfo!!.deviceName

        // T7 gets the geometric-calculation entry; T7H shows its tip; any other type hides both
        // views.
        when (BLEManager.deviceTypeInfo?.deviceId) {
            ObleBexDevice.T7.deviceId -> {
                showGeometricCalcEntrance(BleDeviceType.T7.ordinal)
            }

            ObleBexDevice.T7H.deviceId -> {
                mBinding.tvT7HTip.visibility = View.VISIBLE
            }

            else -> {
                mBinding.tvRight.visibility = View.GONE
                mBinding.tvT7HTip.visibility = View.GONE
            }
        }
        mBinding.imgDeviceThumbnail.setImageResource(BLEManager.deviceTypeInfo!!.deviceImg)
        mBinding.searchStatus.text = this.resources.getText(R.string.searching)
        // Spins the status icon about its own centre. One turn takes 1000 ms and it is repeated
        // 10000 times, so it runs for 10001 s, about 2.8 hours. The linear interpolator keeps the
        // speed even across turns.
        val animation: RotateAnimation = RotateAnimation(0F,360F, Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F)
        animation.repeatCount = 10000
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        mBinding.searchImageStatus.setAnimation(animation)
        mBinding.deviceList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.deviceList.adapter = mAdapter
    }

    /**
     * Stops the scan before navigating, so scanning does not continue behind the next screen.
     */
    private fun showGeometricCalcEntrance(deviceType: Int) {
        mBinding.tvRight.visibility = View.VISIBLE
        mBinding.tvRight.setOnClickListener {
            BLEManager.stopSearchDevice()
            ComposeNavigator.get().navigate2GeometricCalc(this@BluetoothSearchActivity, deviceType)
        }
    }


    private fun connectDevice(device: Device) {
        connectingDevice = device
        // Stores the type name of the chosen device before the connection is attempted, so it is
        // stored whether or not the connection succeeds.
        AppSharePreference.connectDeviceType = BLEManager.deviceTypeInfo!!.deviceName
        BLEManager.connectDevice(device, object : BleGattCallback() {
            override fun onStartConnect() {
                mBinding.searchImageStatus.visibility = View.VISIBLE
                // Builds a new spinner with the same settings as the one in initView and shows it
                // again, since a failed attempt may have hidden the icon.
                val animation = RotateAnimation(
                    0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F
                )
                animation.repeatCount = 10000
                animation.duration = 1000
                animation.interpolator = LinearInterpolator()
                mBinding.searchImageStatus.animation = animation
                mBinding.searchStatus.text = resources.getText(R.string.Connecting)
            }

            // Reports the failure, hides the spinner and resets the first list entry whose address
            // equals connectingDevice back to DISCONNECTED so it can be tapped again.
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                onReportResult(false)

                mBinding.searchStatus.text = resources.getText(R.string.Connection_failed)
                mBinding.searchImageStatus.clearAnimation()
                mBinding.searchImageStatus.visibility = View.GONE
                for (device in deviceList) {
                    if (device.deviceAddress == connectingDevice?.deviceAddress) {
                        device.status = ConnectState.DISCONNECTED
                        mAdapter.refreshDevice(device)
                        break
                    }
                }
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                onReportResult(true)

                mBinding.searchStatus.text = resources.getText(R.string.Connected)

                // For T1 devices, Pattern.matches must match the whole name. It therefore needs a
                // name that starts with P and has an L later on: "P12L3" matches, "XP1L" and
                // "P123" do not. A match sets the left flag; this code never clears it.
                if (BLEManager.deviceTypeInfo?.deviceId == GlobalConfig.DEVICE_TYPE_ID_T1) {
                    // 对连接的设备做特殊处理（确定左还是不确定左）
                    val regex = "P(.*)L(.*)"
                    // A null connectingDevice gives an empty name, which cannot match because the
                    // pattern needs at least "PL".
                    val deviceName = connectingDevice?.deviceName ?: ""
                    val isLeftName = Pattern.matches(regex, deviceName)
                    if (isLeftName) {
                        GlobalConfig.isLeftPowerMeter = true
                    }
                }

                // After 100 ms on the main thread, opens DeviceDetailActivity with the thumbnail
                // as a shared element named "product_device". It then finishes this screen 1000 ms
                // later with the reverse transition. Any exception while starting is logged and
                // the screen stays open.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    val runnable = Runnable {
                        try {
                            val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                this@BluetoothSearchActivity,
                                Pair<View, String>(mBinding.imgDeviceThumbnail, "product_device")
                            )
                            val intent = Intent(
                                this@BluetoothSearchActivity,
                                DeviceDetailActivity::class.java
                            )
                            startActivity(intent, options.toBundle())

                            mBinding.root.postDelayed(
                                { this@BluetoothSearchActivity.finishAfterTransition() },
                                1000
                            )
                        } catch (e: Exception) {
                            LogHelper.loge(
                                TAG, "jump DeviceDetailActivity fail:" + Log.getStackTraceString(
                                    e
                                )
                            )
                        }
                    }
                    runnable.run()
                }, 100)
            }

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
     * 上报连接结果
     */
    private fun onReportResult(isSucceed: Boolean) {
        // No event is sent when no device type is set.
        val deviceTypeInfo = BLEManager.deviceTypeInfo ?: return
        EventReportHelper.onEvent("连接结果", deviceTypeInfo.deviceName, isSucceed)
    }

    /**
     * Stops the scan after the default back handling.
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
     * Every resume re-runs the permission and search flow, including on return from the app
     * settings screen. On return from the Bluetooth or GPS screens, onActivityResult handles it.
     */
    override fun onResume() {
        super.onResume()
        // A return from the Bluetooth or GPS screen skips showInfo on this resume, since
        // onActivityResult already acted on it.
        if (isReturningFromResult) {
            isReturningFromResult = false
        } else {
            showInfo()
        }
        // Checked after showInfo, so a return from app settings may run both showInfo and
        // checkPermission.
        if (isSettingPage) {
            isSettingPage = false
            checkPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_ENABLE_BT -> {
                isReturningFromResult = true
                when (resultCode) {
                    // Bluetooth was switched on, so scanning starts at once without checking the
                    // permissions again.
                    Activity.RESULT_OK -> {
                        toast(R.string.open_bluetooth)
                        BLEManager.searchDevice(searchDeviceCallback)
                    }
                    else -> {
                        // The dialog cannot be dismissed. Its confirm button calls
                        // checkBluetoothState, which asks again to turn Bluetooth on, so the user
                        // returns to this prompt until they enable it.
                        this.alertDialog(getString(R.string.open_bluetooth_not)) {
                            setCancelable(false)
                            setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                                dialog.cancel()
                                checkBluetoothState()
                            }
                        }
                    }
                }
            }
            // After the location settings screen, the whole flow starts again from the permission
            // check.
            REQUEST_GPS -> {
                isReturningFromResult = true
                showInfo()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Below API 31, location must be on for a scan. With location off, a dialog sends the user to
     * the location settings, which come back through REQUEST_GPS. Otherwise, a disabled adapter
     * leads to the enable-Bluetooth prompt. An enabled adapter, or none at all, does nothing here.
     */
    private fun checkBluetoothState() {
        if (!GpsUtil.isOPen(this) && Build.VERSION.SDK_INT < 31) {
            this.alertDialog(getString(R.string.permission_gps)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    startGpsSetting()
                }
            }
        } else {
            val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            // Uses the manager's adapter and falls back to the default adapter when the manager
            // returns none.
            var mBluetoothAdapter = bluetoothManager.adapter
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            }

            if (mBluetoothAdapter != null) {
                if (!mBluetoothAdapter.isEnabled) {
                    // 请求用户打开蓝牙Bluetooth
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
                }
            }
        }
    }

    /**
     * 检查是否有蓝牙并打开
     */
    private fun isBluetoothOn(): Boolean {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        var mBluetoothAdapter = bluetoothManager.adapter
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }

        // Below API 31 with location off, this returns false whatever the adapter state, so the
        // caller goes to checkBluetoothState and its GPS prompt.
        if (!GpsUtil.isOPen(this) && Build.VERSION.SDK_INT < 31) {
            return false
        } else {
            return mBluetoothAdapter!!.isEnabled
        }
    }

    private fun startGpsSetting() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(intent, REQUEST_GPS)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated dispatcher, which calls the matching
        // NeedsPermission, OnPermissionDenied or OnNeverAskAgain method.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // 搜索到设备时加入列表或更新信号，列表刷新至少间隔1秒
    private val searchDeviceCallback: (Device) -> Unit

    init {
        searchDeviceCallback = {
            val device = deviceList.firstOrNull{ d -> d.deviceAddress == it.deviceAddress }
            if (device == null) {
                deviceList.add(it)
                mAdapter.updateDataList(deviceList)
            } else {
                if (device.signal != it.signal) {
                    device.signal = it.signal
                }
                if (System.currentTimeMillis() - mUpdateTime >= 1000) {
                    mAdapter.updateDataList(deviceList)
                    mUpdateTime = System.currentTimeMillis()
                }
            }
        }
    }

    private fun showInfo() {

        // Picks the explanation text for the permission set checked on this API level.
        var msg: String?
        if(Build.VERSION.SDK_INT >= 31) {
            msg = getString(R.string.permission_rotaion2)
        }else msg = getString(R.string.permission_rotaion)
        if (Build.VERSION.SDK_INT >= 31) {
            // Permissions already granted call the annotated method directly, skipping the
            // dispatcher. Otherwise an explanation dialog comes first, and only agreeing requests
            // the permissions; declining leaves the screen without a scan.
            if(PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {
                showBluetoothPermissionAndroid12()
            }else {
                //本地蓝牙使用权限说明弹窗

                CommonPermissionDialog(
                    this,
                    desc = msg,
                    action = { agree ->

                        if (agree) {
                            checkPermission()
                        }

                    }).show()

            }

        }else  {
            if(PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
                showCheckPermissionState()
            }else {
                //本地蓝牙使用权限说明弹窗

                CommonPermissionDialog(
                    this,
                    desc = msg,
                    action = { agree ->

                        if (agree) {
                            checkPermission()
                        }

                    }).show()

            }

        }


    }

    fun checkPermission() {
        // The generated WithPermissionCheck call asks for any permission still missing and calls
        // the annotated method once all are granted.
        if (Build.VERSION.SDK_INT >= 31) {
            showBluetoothPermissionAndroid12WithPermissionCheck()
        } else {
            showCheckPermissionStateWithPermissionCheck()
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showCheckPermissionState() {
        // With no Bluetooth adapter at all, the only way out is a non-cancellable dialog whose
        // button ends the process.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            this.alertDialog(getString(R.string.exit_sys_notsupport)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                    dialog.cancel()
                    System.exit(-1)
                }
            }
        } else {
            // Scans at once when Bluetooth is usable; otherwise it goes through
            // checkBluetoothState, whose prompts lead back here through onActivityResult.
            if(isBluetoothOn()) BLEManager.searchDevice(searchDeviceCallback) else checkBluetoothState()
        }
    }

    @NeedsPermission(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    /**
     * Same as showCheckPermissionState but gated by the three Bluetooth permissions; it runs from
     * API 31 on.
     */
    fun showBluetoothPermissionAndroid12() {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            this.alertDialog(getString(R.string.exit_sys_notsupport)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                    dialog.cancel()
                    System.exit(-1)
                }
            }
        } else {
            if(isBluetoothOn()) BLEManager.searchDevice(searchDeviceCallback) else  checkBluetoothState()
        }
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showRationale(request: PermissionRequest) {
        request.proceed()
    }

    @OnShowRationale(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    fun showRationaleAndroid12(request: PermissionRequest) {
        request.proceed()
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun showDenied() {
        this.alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
                this@BluetoothSearchActivity.showCheckPermissionStateWithPermissionCheck()
            }
        }
    }

    @OnPermissionDenied(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    /**
     * Same repeat loop as showDenied, for the Bluetooth permissions.
     */
    fun showDeniedAndroid12() {
        this.alertDialog(getString(R.string.permission_denied)) {
            setCancelable(false)
            setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
                this@BluetoothSearchActivity.showBluetoothPermissionAndroid12WithPermissionCheck()
            }
        }
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    fun onNeverAskAgain() {
        // If the permissions are still missing, the user may open the app settings; the one-second
        // timer then sets isSettingPage so the resume after that screen re-checks them. Cancel
        // closes the dialog without scanning. If they are present after all, the adapter check and
        // scan run directly.
        if (!PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHECKPERMISSIONSTATE)) {
            this.alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(this@BluetoothSearchActivity)
                    Flowable
                        .timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            isSettingPage = true
                        }
                }
                setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
            }
        } else {
            showCheckPermissionState()
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )
    fun onNeverAskAgainAndroid12() {
        // Same flow as onNeverAskAgain, checking the Bluetooth permissions. Its granted branch
        // calls showCheckPermissionState, which runs the same adapter check and scan.
        if (!PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWBLUETOOTHPERMISSIONANDROID12)) {
            this.alertDialog(getString(R.string.permission_denied_all)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, _ ->
                    dialog.cancel()
                    PermissionUtil.GoToSetting(this@BluetoothSearchActivity)
                    Flowable
                        .timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            isSettingPage = true
                        }
                }
                setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
            }
        } else {
            showCheckPermissionState()
        }

    }
}
