/*
 * Binds a data-binding layout to DevicePowerMeterModel and routes its two buttons through
 * Callback, where a state value decides between navigating back and starting or cancelling the
 * model's operation. onInit fills device and the activity's toolbar title from the navigation
 * arguments. startOpt receives that device, so onInit has to run before the opt button can act.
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
import com.raldarex.chengdian.databinding.FrgUpgradePowermeterBinding
import com.raldarex.chengdian.ui.base.InjectionFragment
import com.raldarex.chengdian.ui.viewmodel.DevicePowerMeterModel

class DevicePowerMeterFragment : InjectionFragment() {

    /**
     * Set only in onInit, and onOptClick dereferences it with !!.
     */
    private var device: Device? = null

    private val modelDevice: DevicePowerMeterModel by viewModels { viewModelFactory }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val viewDataBinding = DataBindingUtil.inflate<FrgUpgradePowermeterBinding>(
            inflater, R.layout.frg_upgrade_powermeter, container, false
        ).apply {
            model = modelDevice
            // Lets the binding observe LiveData for as long as the fragment's view exists.
            lifecycleOwner = viewLifecycleOwner
            callback = object : Callback {
                // States -1 and 2 mean the operation is not running: cancel leaves, opt starts it
                override fun onCancelClick(state: Int) {
                    if (state == -1 || state == 2) {
                        findNavController().popBackStack()
                    } else {
                        modelDevice.cancelOpt()
                    }
                }

                // For a state such as 1, the else branch pops the back stack instead of starting
                // anything.
                override fun onOptClick(state: Int) {
                    if (state == -1 || state == 2) {
                        modelDevice.startOpt(device!!)
                    } else {
                        findNavController().popBackStack()
                    }
                }
            }
        }
        return viewDataBinding.root
    }

    override fun onRefresh() {

    }


    override fun onLazyInit() = Unit

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // navArgs resolves lazily on first access, reading the fragment's arguments through
        // DevicePowerMeterFragmentArgs.fromBundle, so a missing argument throws at args.device.
        val args: DevicePowerMeterFragmentArgs by navArgs()
        device = args.device
        requireActivity().findViewById<TextView>(R.id.toolbar_title).text = args.deviceType.deviceName
    }

    interface Callback {
        /**
         * A call without an argument passes 0, which neither branch treats as -1 or 2, so
         * onCancelClick() calls cancelOpt and onOptClick() pops back.
         */
        fun onCancelClick(state: Int = 0)
        fun onOptClick(state: Int = 0)
    }

}
