/*
 * Shows a list of nearby Bluetooth devices for the device type passed in the navigation arguments
 * and connects to the one the user taps. A tap sends the device to one of two activity-scoped
 * connection models, picked by whether its name matches the M1B pattern. Their connectDevice
 * results move to the matching upgrade screen, and their connectState results set the row state in
 * the fragment-scoped search model that feeds the adapter. Before scanning, the fragment checks
 * location services (below Android S) and then the Bluetooth adapter, using the activity-result
 * flow for both.
 */
package com.raldarex.chengdian.ui.page

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.recyclerview.widget.DividerItemDecoration

import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.FrgBluetoothSearchBinding
import com.raldarex.chengdian.extensions.alertDialog
import com.raldarex.chengdian.extensions.toast
import com.raldarex.chengdian.helpers.GpsUtil
import com.raldarex.chengdian.ui.adapter.BluetoothDeviceAdapter
import com.raldarex.chengdian.ui.base.InjectionFragment
import com.raldarex.chengdian.ui.viewmodel.BluetoothSearchViewModel
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo
import com.brasaza.cfmoto.configs.GlobalConfig
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.tlz.livedatabase.observeNotNull
import kotlinx.android.synthetic.main.frg_bluetooth_search.*

import java.util.regex.Pattern

class BluetoothSearchFragment : InjectionFragment() {

    companion object {
        /**
         * Request codes that tell apart the two results handled in onActivityResult.
         */
        private const val REQUEST_ENABLE_BT = 100
        private const val REQUEST_GPS = 3
    }

    /**
     * True only between onResume and onPause, so a connection result that arrives while the page
     * is hidden does not navigate.
     */
    private var isShow = false
    /**
     * model and modelM1b are scoped to the activity, so the upgrade screens reached from here
     * share their state; modelDevice lives only as long as this fragment.
     */
    private val model: DeviceSimpleModel by activityViewModels { viewModelFactory }
    private val modelM1b: DeviceSimpleM1BModel by activityViewModels { viewModelFactory }
    private val modelDevice: BluetoothSearchViewModel by viewModels { viewModelFactory }
    private val adapter by lazy {
        BluetoothDeviceAdapter(modelDevice)
    }

    /**
     * Set from the navigation arguments in onInit; every search call is skipped while it is null.
     */
    private var deviceInfo: DeviceTypeInfo? = null
    /**
     * The last tapped device, kept so a back press can disconnect it.
     */
    private var device: Device? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val binding: FrgBluetoothSearchBinding =
            DataBindingUtil.inflate(inflater, R.layout.frg_bluetooth_search, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = modelDevice
        binding.callback = object : Callback {
            override fun onResearchClick() {
                // Taps are ignored while searchState is 1, so a second search is not started over
                // a running one.
                if (modelDevice.searchState.value == 1) {
                    return
                }
                deviceInfo?.let {
                    modelDevice.searchDevice(it)
                }
            }
        }
        return binding.root
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val args: BluetoothSearchFragmentArgs by navArgs()
        deviceInfo = args.device
        try {
            // The title view belongs to the host activity, so a lookup failure is caught, logged
            // and reported instead of crashing the page.
            val view = requireActivity().findViewById<TextView>(R.id.toolbar_title)
            view.text = args.device.deviceName
        }catch (e:Exception){
            BuglyLog.v(tag,"进入搜索界面设置标题是出错："+e.message)
            CrashReport.postCatchedException(e)
        }
        adapter.setOnItemClicked { _: ViewGroup, _: View, position: Int ->
            if (modelDevice.isHaveConnectedDevice()) {
                toast(this, R.string.bluetooth_status_connect_one)
            } else {
                device = adapter.getDataByPosition(position)
                val m1bDeviceNamePattern = modelM1b.getM1bDeviceNamePattern()
                // Pattern.matches needs the whole name to match, so a name that only contains the
                // M1B pattern goes to the general model.
                if (Pattern.matches(m1bDeviceNamePattern, device?.deviceName)){
                    modelM1b.connectDevice(adapter.getDataByPosition(position), position)
                }else{
                    model.connectDevice(adapter.getDataByPosition(position), position)
                }
                // Row state 0 is set at once, and the connectState observers later replace it with
                // 1 or 2.
                modelDevice.connectState(position, 0)
            }
        }
        list_view.adapter = adapter
        list_view.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        // Starts on the same 0.5 to 0.8 range that animationStatus uses for state 0.
        view_status_view.setMinAndMaxProgress(0.5f, 0.8f)
        view_status_view.addAnimatorUpdateListener { animator ->
            val progress = animator.animatedValue as Float
            // Stops playback once the animator value reaches 0.98, so a segment that ends near the
            // end of the animation does not loop.
            if (progress >= 0.98f) {
                view_status_view.cancelAnimation()
            }
        }
    }

    override fun onLazyInit() {
        // isBluetoothOn and checkBluetoothState share the same location gate, so a search starts
        // only when both checks pass; otherwise the prompt chain runs.
        if (isBluetoothOn()) {
            deviceInfo?.let {
                modelDevice.searchDevice(it)
            }
        } else {
            checkBluetoothState()
        }
        model.connectDevice.observeNotNull(viewLifecycleOwner) {
            if (!isShow) return@observeNotNull
            val arg = Bundle()
            arg.putParcelable("device", it)
            arg.putParcelable("deviceType", deviceInfo)
            // Scanning stops before navigating away. deviceType is written to the shared model so
            // the upgrade screen can read it.
            modelDevice.stopScan()
            val type = deviceInfo
            // For device type 1 the name must start with P and have an L later, for example
            // "P12L3" or even "PL", but not "XPL".
            if (type!=null && type.deviceType == 1 && Pattern.matches(
                    "P(.*)L(.*)",
                    it.deviceName
                )
            ) {
                //功率计名称匹配 P(.*)L(.*) 时标记为左设备
                GlobalConfig.setLeftPowerMeter(true)
            }
            model.deviceType.value = deviceInfo
            findNavController().navigate(R.id.upgradeDeviceSimpleFragment, arg)
        }
        // This observer is tied to this fragment, so it goes when the fragment is destroyed.
        // States are compared with string resources, and a null context matches neither branch.
        model.connectState.observeNotNull(this) {
            if (it == context?.getString(R.string.device_power_meter_conn_state3)) {
                //连接成功
                modelDevice.connectState(model.connectPos, 1)
            } else if (it == context?.getString(R.string.device_power_meter_conn_state1)) {
                //连接失败
                modelDevice.connectState(model.connectPos, 2)
            }
        }

        modelM1b.connectDevice.observeNotNull(viewLifecycleOwner) {
            if (!isShow) return@observeNotNull
            val arg = Bundle()
            arg.putParcelable("device", it)
            arg.putParcelable("deviceType", deviceInfo)
            modelDevice.stopScan()
            model.deviceType.value = deviceInfo
            findNavController().navigate(R.id.upgradeDeviceSimpleM1bFragment, arg)
        }
        // Same mapping as the observer above, using the M1B model's own connectPos.
        modelM1b.connectState.observeNotNull(this) {
            if (it == context?.getString(R.string.device_power_meter_conn_state3)) {
                //连接成功
                modelDevice.connectState(modelM1b.connectPos, 1)
            } else if (it == context?.getString(R.string.device_power_meter_conn_state1)) {
                //连接失败
                modelDevice.connectState(modelM1b.connectPos, 2)
            }
        }
        // Each new list from the search model replaces the adapter's data.
        modelDevice.devices.observeNotNull(this) {
            adapter.setData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        isShow = true
    }

    override fun onPause() {
        super.onPause()
        isShow = false
        // Scanning is stopped whenever the page loses focus. Returning does not restart it on its
        // own; the research button does.
        modelDevice.stopScan()
    }

    override fun onBackPressed(): Boolean {
        // The disconnect goes through the general model even if the device was connected through
        // the M1B model. The method returns false in every case.
        if (device != null && modelDevice.isHaveConnectedDevice()) {
            model.disconnectDevice(device!!)
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_ENABLE_BT -> {
                if (resultCode != Activity.RESULT_OK) {
                    //请求打开蓝牙被拒绝
                    alertDialog(getString(R.string.open_bluetooth_not)) {
                        setCancelable(false)
                        setPositiveButton(getString(R.string.btn_confirm)) { dialog, which ->
                            dialog.cancel()
                            checkBluetoothState()
                        }
                    }
                } else {
                    toast(this, R.string.open_bluetooth)
                    deviceInfo?.let {
                        modelDevice.searchDevice(it)
                    }
                }
            }
            // Coming back from location settings, the search starts if both checks now pass;
            // otherwise the checks and prompts run again.
            REQUEST_GPS -> if (isBluetoothOn()) {
                deviceInfo?.let {
                    modelDevice.searchDevice(it)
                }
            } else {
                checkBluetoothState()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)

    }

    fun checkBluetoothState() {
        val context = requireContext()
        // The location check applies only below Android S; on S and later it is skipped and only
        // the adapter is checked.
        if (!GpsUtil.isOPen(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            alertDialog(getString(R.string.permission_gps)) {
                setCancelable(false)
                setPositiveButton(getString(R.string.permission_go_setting)) { dialog, which ->
                    dialog.cancel()
                    startGpsSetting()
                }
            }
            return
        }
        // A null adapter makes this comparison false, so no enable request is sent; only a
        // disabled adapter triggers it.
        if (modelDevice.getBluetoothAdapter()?.isEnabled == false) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
        }
    }
    fun isBluetoothOn():Boolean{
        val context = requireContext()
        if (!GpsUtil.isOPen(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false
        }
        // Returns true only when the adapter is enabled and, below Android S, location is also on.
        if (modelDevice.getBluetoothAdapter()!!.isEnabled) {
            return true
        }
        return false
    }

    interface Callback {
        fun onResearchClick()
    }

    private fun startGpsSetting() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Uses REQUEST_GPS so the return from settings comes back to onActivityResult.
        startActivityForResult(intent, REQUEST_GPS)
    }

    /**
     * State 1 plays 0.3 to 0.48 once. State 2 plays 0.8 to 1 twice, since repeatCount 1 adds one
     * replay. State 0 plays 0.5 to 0.8 with 1000 repeats. Any other value only cancels the current
     * animation.
     */
    fun animationStatus(state: Int) {
        view_status_view.cancelAnimation()
        when (state) {
            1 -> {
                view_status_view.setMinAndMaxProgress(0.3f, 0.48f)
                view_status_view.repeatCount = 0
                view_status_view.playAnimation()
            }
            2 -> {
                view_status_view.setMinAndMaxProgress(0.8f, 1f)
                view_status_view.repeatCount = 1
                view_status_view.playAnimation()
            }
            0 -> {
                view_status_view.setMinAndMaxProgress(0.5f, 0.8f)
                view_status_view.repeatCount = 1000
                view_status_view.playAnimation()
            }
        }
    }

    override fun onRefresh() {

    }
}
