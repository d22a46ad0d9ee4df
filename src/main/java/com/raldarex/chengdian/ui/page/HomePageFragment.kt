/*
 * Binds the home page layout to a HomePageViewModel shared with the host activity. Tapping a
 * device type sends it to the Bluetooth search screen as a navigation argument. The lazy-init hook
 * starts the model's upgrade-package check. Resume clears a global flag and resets the toolbar
 * title, and back press asks before ending the process.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.raldarex.chengdian.R
import com.raldarex.chengdian.databinding.FrgHomePageBinding
import com.raldarex.chengdian.extensions.alertDialog
import com.raldarex.chengdian.ui.base.InjectionFragment
import com.raldarex.chengdian.ui.viewmodel.DeviceTypeInfo
import com.raldarex.chengdian.ui.viewmodel.HomePageViewModel
import com.brasaza.cfmoto.configs.GlobalConfig

import kotlin.system.exitProcess

class HomePageFragment : InjectionFragment() {

    interface Callback {
        fun onDeviceTypeClick(view: View, deviceType: DeviceTypeInfo)
    }

    /**
     * activityViewModels gives every fragment of the same activity one model instance, built by
     * the base class's viewModelFactory.
     */
    private val model: HomePageViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val binding =
            DataBindingUtil.inflate<FrgHomePageBinding>(inflater, R.layout.frg_home_page,
                container, false)

        binding.viewModel = model
        // This makes bound observables follow the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.callback = object : Callback {

            override fun onDeviceTypeClick(view: View, deviceType: DeviceTypeInfo) {
                val args = Bundle()
                // The destination must read the argument under the key "device".
                args.putParcelable("device", deviceType)
                findNavController().navigate(R.id.bluetoothSearchFragment, args)
            }
        }

        return binding.root
    }

    override
    fun onInit(savedInstanceState: Bundle?) {
    }

    override
    fun onRefresh() {
    }

    override
    fun onLazyInit() {
        // Only the lazy hook does work. onInit and onRefresh are empty.
        model.checkUpgradeSoftwarePackage()
    }

    override
    fun onResume() {
        super.onResume()
        // The flag is cleared on every resume, so coming back to this page always leaves it false.
        GlobalConfig.leftPowerMeter = false
        // The title view is looked up in the activity layout. The non-null TextView type means a
        // missing view throws here.
        val title: TextView = requireActivity().findViewById(R.id.toolbar_title)
        title.text = getString(R.string.app_title)
    }

    override
    fun onBackPressed(): Boolean {
        // Confirming ends the process with status -1. Cancelling or tapping outside only closes
        // the dialog.
        alertDialog("${getString(R.string.exit_sys)}") {
            setCancelable(true)
            setPositiveButton(getString(R.string.btn_confirm)) { dialog, _ ->
                dialog.cancel()
                exitProcess(-1)
            }
            setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ -> dialog.cancel() }
        }
        // True marks the back press as handled, so nothing else acts on it while the dialog is
        // open.
        return true
    }
}
