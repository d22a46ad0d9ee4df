/*
 * Firmware upgrade screen for an M1B device. It inflates a data-bound layout whose model is an
 * activity-scoped DeviceSimpleM1BModel and whose callback sends the upgrade click either to a
 * toast or to startUpgrade. onInit reads the navigation arguments, passes the device type into the
 * model, sets the toolbar title and sizes the device image. Each resume re-checks the connection.
 * Back press resets the model, disconnects the device and pops back to the Bluetooth search
 * screen.
 */
package com.raldarex.chengdian.ui.page

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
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
import com.raldarex.chengdian.databinding.FrgUpgradeSimpleM1bBinding
import com.raldarex.chengdian.extensions.longToast
import com.raldarex.chengdian.helpers.PxUtils
import com.raldarex.chengdian.ui.base.InjectionFragment
import com.raldarex.chengdian.ui.viewmodel.DeviceSimpleM1BModel
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport

/** 固件升级 */
class UpgradeDeviceM1BFragment : InjectionFragment() {
    /**
     * Scoped to the hosting activity, so this same instance and its LiveData values are shared
     * with other fragments of that activity and outlive this fragment's view.
     */
    private val modelDevice by activityViewModels<DeviceSimpleM1BModel> { viewModelFactory }
    private var deviceType: DeviceTypeInfo? = null
    private var device: Device? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View? {
        val binding =
            DataBindingUtil.inflate<FrgUpgradeSimpleM1bBinding>(inflater, R.layout.frg_upgrade_simple_m1b, container, false)
        binding.model = modelDevice
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh; with
        // the view's owner they stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.callback = object : Callback {
            override fun onUpgradeClick() {
                // Only an exact value of 0 shows the toast; any other value, including null before
                // anything is posted, starts the upgrade.
                if (modelDevice.upgradeState.value == 0) {
                    longToast(this@UpgradeDeviceM1BFragment, getString(R.string.bluetooth_device_upgrade_now))
                } else {
                    modelDevice.startUpgrade()
                }
            }

        }
        return binding.root
    }

    override fun onLazyInit() {
        val predicate = Observer<String> {
            view?.findViewById<TextView>(R.id.tv_connect_state)?.text = it
        }
        // Each emission looks the TextView up again; if the view is already gone, the safe calls
        // make the update a no-op.
        modelDevice.connectState.observe(this, predicate)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // The delegate reads the fragment's arguments bundle lazily, on first access.
        val args: UpgradeDeviceSimpleFragmentArgs by navArgs()
        deviceType = args.deviceType
        device = args.device
        // The type is published to the shared model before the view setup below runs.
        modelDevice.deviceType.value = deviceType

        // The toolbar belongs to the activity, not this layout; a failure here is logged and
        // reported so the rest of onInit still runs.
        try {
            val tvTitle = requireActivity().findViewById<TextView>(R.id.toolbar_title)
            tvTitle.text = "M1B"
        } catch (e: Exception) {
            BuglyLog.v(tag,"进入升级界面设置标题是出错：${e.message}")
            CrashReport.postCatchedException(e)
        }

        // The mipmap is resolved by the name held in deviceImg; getIdentifier returns 0 when no
        // such resource exists, and deviceType must be non-null at this point.
        val drawable = requireContext().resources.getIdentifier(deviceType!!.deviceImg, "mipmap", requireContext().packageName)
        view!!.findViewById<ImageView>(R.id.upgrade_iv_device).setImageResource(drawable)
        val layoutParams = view!!.findViewById<ImageView>(R.id.upgrade_iv_device).layoutParams
        // The full physical screen height in pixels, as a float, goes through PxUtils.px2dp, and
        // that result becomes the image's layout height.
        val height = (Resources.getSystem().displayMetrics.heightPixels) * 1.0f
        layoutParams.height = PxUtils.px2dp(requireContext(), height)
        view!!.findViewById<ImageView>(R.id.upgrade_iv_device).layoutParams = layoutParams
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the background, so the connection state is
        // re-checked each time.
        modelDevice.checkIsConnect()
    }

    override fun onBackPressed(): Boolean {
        // Order: reset the model's data, disconnect only when a device was passed in, then pop to
        // bluetoothSearchFragment and keep that destination on the stack.
        modelDevice.resumeData()
        if (this.device != null) {
            modelDevice.disconnectDevice(this.device!!)
        }
        findNavController().popBackStack(R.id.bluetoothSearchFragment, false)
        return false
    }

    override fun onRefresh() {
    }

    /**
     * Bound to the layout's callback variable in onCreateView.
     */
    interface Callback {
        fun onUpgradeClick()
    }
}
