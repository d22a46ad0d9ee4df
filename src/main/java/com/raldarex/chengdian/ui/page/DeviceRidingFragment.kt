/*
 * Shows the riding-upgrade screen for one device by binding its layout to a DeviceRidingModel and
 * sending button clicks to that model. onInit copies the navigation arguments into the model's
 * deviceType and into the device field, and it sets the activity's toolbar title. The click
 * callback later reads the device field, so onInit must run before a click in state 1. Every back
 * press calls stopOpt on the model first.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.raldarex.chengdian.R
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.FrgUpgradeRidingBinding
import com.raldarex.chengdian.ui.base.InjectionFragment
import com.raldarex.chengdian.ui.viewmodel.DeviceRidingModel

class DeviceRidingFragment : InjectionFragment() {

    interface Callback {
        fun onCancelClick(state: Int)
        fun onOptClick(state: Int)
    }

    /**
     * Scoped to this fragment and built through viewModelFactory, so the same model lives across
     * view recreation while the fragment exists.
     */
    private val modelDevice by viewModels<DeviceRidingModel> { viewModelFactory }

    /**
     * Stays null until onInit copies it from the navigation arguments.
     */
    private var device: Device? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val binding: FrgUpgradeRidingBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.frg_upgrade_riding,
            container,
            false
        )
        binding.model = modelDevice
        // Uses the view lifecycle so bound observable values stop updating once this view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.callback = object : Callback{
            override fun onCancelClick(state: Int) {
                findNavController().popBackStack()
            }

            override fun onOptClick(state: Int) {
                // The state passed from the layout picks the action: 0 and 4 confirm, 1 starts the
                // operation on the device, and 3 leaves the screen. Any other value, such as 2,
                // does nothing.
                when(state){
                    0,4 -> {
                        modelDevice.confirmOpt()
                    }
                    1 -> {
                        // The !! throws if onInit has not yet set the device.
                        modelDevice.startOpt(device!!)
                    }
                    3 -> {
                        findNavController().popBackStack()
                    }
                }
            }
        }
        return binding.root
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val args: DeviceRidingFragmentArgs by navArgs()
        modelDevice.deviceType.value = args.deviceType
        device = args.device
        // Looks up the title view in the host activity, not in this fragment's layout.
        requireActivity().findViewById<TextView>(R.id.toolbar_title).text = args.deviceType.deviceName
    }

    override fun onBackPressed(): Boolean {
        // Ends the model's operation on every back press, then returns false.
        modelDevice.stopOpt()
        return false
    }

    override fun onLazyInit() {
    }

    override fun onRefresh() {
    }

}
