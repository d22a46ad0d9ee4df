/*
 * Shows an upgrade screen for one Bluetooth device and its type, both read from navigation
 * arguments. All state lives in the activity-scoped DeviceSimpleModel, which other fragments of
 * the same activity share. onCreateView binds the layout to that model and to a Callback whose
 * clicks start an upgrade or a DSP upgrade, or open an options screen. onInit fills titles, the
 * toolbar and the device image, and onLazyInit copies live connection and data values into text
 * views. The DFU listener is registered in onResume and removed in onPause, and pressing back
 * restores model data, disconnects and returns to the search screen.
 */
package com.raldarex.chengdian.ui.page

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.FrgUpgradeSimpleBinding
import com.raldarex.chengdian.extensions.longToast
import com.raldarex.chengdian.helpers.PxUtils
import com.raldarex.chengdian.ui.base.InjectionFragment
import com.raldarex.chengdian.ui.dialog.SettingParamDialogFragment
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleModel
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo
import com.brasaza.cfmoto.configs.GlobalConfig
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import com.tlz.livedatabase.observeNotNull

class UpgradeDeviceSimpleFragment : InjectionFragment() {

    /**
     * Scoped to the activity, so this model and its values outlive the fragment. It is built by
     * viewModelFactory from InjectionFragment.
     */
    private val modelDevice: DeviceSimpleModel by activityViewModels { viewModelFactory }
    /**
     * Stays null until onInit copies it from the navigation arguments, along with device below.
     */
    private var deviceType: DeviceTypeInfo? = null
    private var device: Device? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        DataBindingUtil.inflate<FrgUpgradeSimpleBinding>(
            inflater,
            R.layout.frg_upgrade_simple,
            container,
            false
        ).also { binding ->
            binding.model = modelDevice
            // Uses the view lifecycle, so binding observers stop when the view is destroyed, even
            // though the fragment lives on.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.callback = object : UpgradeDeviceSimpleFragment.Callback {
                override fun onUpgradeClick() {
                    // An upgradeState of 0 only shows a toast; any other value starts the upgrade.
                    // A null value also counts as not 0.
                    if (modelDevice.upgradeState.value != 0) {
                        modelDevice.startUpgrade()
                    } else {
                        longToast(
                            this@UpgradeDeviceSimpleFragment,
                            getString(R.string.bluetooth_device_upgrade_now)
                        )
                    }
                }

                override fun onUpgradeClick2() {
                    if (modelDevice.upgradeState.value != 0) {
                        // Same upgradeState guard as onUpgradeClick, but this starts the DSP
                        // upgrade.
                        modelDevice.startDspUpgrade()
                    } else {
                        longToast(
                            this@UpgradeDeviceSimpleFragment,
                            getString(R.string.bluetooth_device_upgrade_now)
                        )
                    }
                }

                override fun onOptClick() {
                    // Navigates only when checkIsConnect returns true; otherwise the click does
                    // nothing here.
                    if (modelDevice.checkIsConnect()) {
                        val bundle = Bundle()
                        bundle.putParcelable("deviceType", deviceType)
                        bundle.putParcelable("device", device)
                        // A deviceType of 1 opens the power meter screen. Any other value, or a
                        // null deviceType, opens the riding screen.
                        if (deviceType?.deviceType != 1) {
                            findNavController().navigate(
                                R.id.deviceRidingFragment,
                                bundle
                            )
                        } else {
                            findNavController().navigate(
                                R.id.devicePowerMeterFragment,
                                bundle
                            )
                        }
                    }
                }

            }
        }.root

    override fun onInit(savedInstanceState: Bundle?) {
        // The navArgs delegate reads the arguments bundle on first access, which happens on the
        // next line.
        val header: UpgradeDeviceSimpleFragmentArgs by navArgs()
        deviceType = header.deviceType
        device = header.device
        // Pushes the type into the shared model so the bound layout and other users of the model
        // see it.
        modelDevice.deviceType.value = deviceType
        // Only type 3 gets suffixed labels: the version string plus "(BLE)" for the first title
        // and the button, and plus "(Motor)" for the second title.
        if (deviceType?.deviceType == 3) {
            modelDevice.versionTitle.value =
                getString(R.string.bluetooth_device_upgrade_version) + "(BLE)"
            modelDevice.versionTitleT2.value =
                getString(R.string.bluetooth_device_upgrade_version) + "(Motor)"
            modelDevice.buttonStr1.value =
                getString(R.string.bluetooth_device_upgrade_new) + "(BLE)"
        }
        // Any failure here is logged and reported to Bugly instead of crashing, including a null
        // deviceType hitting the !!.
        try {
            val toolbarTitle = requireActivity().findViewById<TextView>(R.id.toolbar_title)
            toolbarTitle.text = deviceType!!.deviceName
        } catch (e: Exception) {
            val error = "进入升级界面设置标题是出错：" + e.message
            BuglyLog.v(tag, error)
            CrashReport.postCatchedException(e)
        }
        val rec = resources
        // This !! is not inside the try, so a null deviceType throws here.
        val deviceImgName = deviceType!!.deviceImg
        val typeImageId =
            rec.getIdentifier(deviceImgName, "mipmap", requireContext().packageName)
        requireView().findViewById<ImageView>(R.id.upgrade_iv_device).setImageResource(typeImageId)
        val lp =
            requireView().findViewById<ImageView>(R.id.upgrade_iv_device).layoutParams
        val screenHeightPx = Resources.getSystem().displayMetrics.heightPixels
        // The height comes from the full screen height in pixels, passed through PxUtils.px2dp.
        lp.height = PxUtils.px2dp(requireContext(), screenHeightPx * 1f)
        requireView().findViewById<ImageView>(R.id.upgrade_iv_device).layoutParams = lp

        // Returning true consumes the long press, so no normal click follows it.
        requireView().findViewById<TextView>(R.id.tv_status_info).setOnLongClickListener {
            longToast(this@UpgradeDeviceSimpleFragment, "远程包信息：" + modelDevice.dbVersionInfo)
            true
        }
    }

    override fun onLazyInit() {
        // These observers outlive the fragment's view, so the view may already be gone.
        modelDevice.connectState.observe(this, Observer { state ->
            view?.findViewById<TextView>(R.id.tv_connect_state)?.text = state
        })
        // This fragment is the lifecycle owner here, so updates keep arriving across view
        // recreation.
        modelDevice.dataSpeed.observeNotNull(this) { state ->
            view?.findViewById<TextView>(R.id.tv_data_speed)?.text = state
        }

        modelDevice.dataPower.observeNotNull(this) { state ->
            view?.findViewById<TextView>(R.id.tv_data_power)?.text = state
        }

        modelDevice.dataFrequency.observeNotNull(this) { state ->
            view?.findViewById<TextView>(R.id.tv_data_freq)?.text = state
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with unRegisterDfuListener in onPause, so the listener is registered only while
        // the fragment is resumed.
        modelDevice.registerDfuListener()
        // The returned connection state is not used here.
        modelDevice.checkIsConnect()
    }

    override fun onPause() {
        super.onPause()
        modelDevice.unRegisterDfuListener()
    }

    override fun onBackPressed(): Boolean {
        // Data is restored and the device disconnected before popping. With inclusive set to
        // false, bluetoothSearchFragment stays and becomes the top screen.
        modelDevice.resumeData()
        device?.let {
            modelDevice.disconnectDevice(it)
        }
        findNavController().popBackStack(R.id.bluetoothSearchFragment, false)
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu appears only for deviceType 1 when GlobalConfig.isLeftPowerMeter is set.
        if (deviceType?.deviceType == 1 && GlobalConfig.isLeftPowerMeter) {
            inflater.inflate(R.menu.device_opt_menu, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.settings_dest -> {
                if (modelDevice.checkIsConnect()) {
                    SettingParamDialogFragment.show(requireActivity(), object :
                        SettingParamDialogFragment.Callback {
                        // Returns true only if the text parses, the device has an address and
                        // bindRightDevice succeeds. For example, "12" binds id 12, while "abc"
                        // shows the number toast and returns false.
                        override fun onConfirmClick(values: String): Boolean {
                            try {
                                val id = Integer.parseInt(values)
                                device?.deviceAddress?.let {
                                    if (!modelDevice.bindRightDevice(it, id)) {
                                        longToast(
                                            this@UpgradeDeviceSimpleFragment,
                                            R.string.device_power_meter_bind_fail
                                        )
                                        return false
                                    }
                                    return true
                                }
                                // Reached when device or its deviceAddress is null.
                                return false
                            } catch (e: NumberFormatException) {
                                longToast(
                                    this@UpgradeDeviceSimpleFragment,
                                    R.string.device_power_meter_bind_num
                                )
                                e.printStackTrace()
                                return false
                            }
                        }
                    }) {
                    }
                }
            }
        }
        // Returns true for every item, including ids this method does not handle.
        return true

    }

    /**
     * Left empty, so a refresh has no effect on this screen.
     */
    override fun onRefresh() {
    }

    /**
     * Implemented in onCreateView and set on binding.callback, so the layout calls these methods
     * on clicks.
     */
    interface Callback {
        fun onUpgradeClick()
        fun onUpgradeClick2()
        fun onOptClick()
    }
}
