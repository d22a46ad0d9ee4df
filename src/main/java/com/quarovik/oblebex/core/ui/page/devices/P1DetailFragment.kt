/*
 * Hosts the P1 device detail screen on BaseDeviceFragment with its binding and a P1ViewModel; the
 * three init hooks are empty, so it adds no views, listeners or observers.
 */
package com.quarovik.oblebex.core.ui.page.devices

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.quarovik.oblebex.core.databinding.FragmentDeviceP1Binding
import com.quarovik.oblebex.core.ui.components.BaseDeviceFragment
import com.quarovik.oblebex.core.viewmodel.devices.P1ViewModel

class P1DetailFragment : BaseDeviceFragment<P1ViewModel, FragmentDeviceP1Binding>() {

    /**
     * Resolved from this fragment's store, so every access returns the same instance.
     */
    override val mViewModel: P1ViewModel
        get() = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[P1ViewModel::class.java]

    override fun initView(rootView: View) {

    }

    override fun initEvent() {

    }

    override fun initViewModel() {
    }


    companion object {
        @JvmStatic
        fun newInstance(): P1DetailFragment = P1DetailFragment()
    }
}
