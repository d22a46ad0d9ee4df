/*
 * Defines the detail page whose P1ViewModel comes from a fragment-scoped ViewModelProvider using
 * NewInstanceFactory. Its initEvent, initView and initViewModel overrides all have empty bodies,
 * so it adds no views, listeners or observers beyond BaseDeviceFragment.
 */
package com.raldarex.chengdian.ui.page.devices

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.databinding.FragmentDeviceP1Binding
import com.raldarex.chengdian.ui.base.BaseDeviceFragment
import com.raldarex.chengdian.ui.viewmodel.devices.P1ViewModel
import kotlin.jvm.JvmStatic

class P1DetailFragment : BaseDeviceFragment<P1ViewModel, FragmentDeviceP1Binding>() {
    companion object {
        @JvmStatic
        fun newInstance(): P1DetailFragment {
            return P1DetailFragment()
        }
    }

    override fun getMViewModel(): P1ViewModel {
        return ViewModelProvider(this,ViewModelProvider.NewInstanceFactory())
            .get(P1ViewModel::class.java)
    }

    override fun initEvent() {

    }

    override fun initView(rootView: View) {

    }

    override fun initViewModel() {

    }
}
