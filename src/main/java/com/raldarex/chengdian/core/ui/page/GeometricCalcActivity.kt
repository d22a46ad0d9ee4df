/*
 * Runs a two-page flow inside one fragment container: a parameter input page first, then a
 * transform report page. The view model's event flow drives navigation. A Transformed event with a
 * valid result swaps in the report page, an invalid result opens a result dialog, and a null
 * result shows a failure toast. Both the toolbar back image and system back are handed to the view
 * model, and the activity only leaves the report page or finishes when an OnBackPress event
 * arrives.
 */
package com.raldarex.chengdian.core.ui.page

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.base.R as BaseR
import com.raldarex.chengdian.core.R
import com.raldarex.chengdian.core.databinding.ActivityGeometricCalcBinding
import com.raldarex.chengdian.core.ui.components.BaseBindingActivity
import com.raldarex.chengdian.core.ui.dialog.GeometricResultDialog
import com.raldarex.chengdian.core.ui.dialog.Tip2Dialog
import com.raldarex.chengdian.core.ui.page.fragments.FittingParamInputFragment
import com.raldarex.chengdian.core.ui.page.fragments.FittingTransformReportFragment
import com.raldarex.chengdian.core.utils.LogHelper
import com.raldarex.chengdian.core.utils.ResUtil
import com.raldarex.chengdian.core.utils.ScreenUtil
import com.raldarex.chengdian.core.viewmodel.Event
import com.raldarex.chengdian.core.viewmodel.GeometricCalcViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GeometricCalcActivity : BaseBindingActivity<ActivityGeometricCalcBinding>() {
    /**
     * Created on first use in initView and scoped to this activity. NewInstanceFactory builds it
     * through a no-argument constructor.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[GeometricCalcViewModel::class.java]
    }

    override fun attachBaseContext(newBase: Context?) {
        // The incoming context is swapped for the adapted one before super, so every resource
        // lookup in this activity uses the adapted metrics. A null base is passed through as null.
        super.attachBaseContext(newBase?.let { ScreenUtil.adaptScreen2(it, 390, false) })
    }

    override fun isKeepResources(): Boolean = false

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // The input page is added only on first creation. After recreation the fragment manager
        // restores whichever page was showing, and replacing it here would throw that page away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FittingParamInputFragment())
                .commit()
        }

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        mViewModel.eventFlow.onEach { event -> when (event) {
            is Event.TransformEvent -> handleTransformEvent(event)
            is Event.OnBackPress -> backOrFinish()
        } }.launchIn(lifecycleScope)

        mBinding.ivRight.setOnClickListener {
            Tip2Dialog(
                this,
                ResUtil.getString(BaseR.string.geometric_calc),
                ResUtil.getString(BaseR.string.fitting_report_tip1),
                ResUtil.getString(BaseR.string.fitting_report_tip2),
                false
            ).show()

        }

        mBinding.imgBack.setOnClickListener { mViewModel.back2InputState() }

        // Registered enabled, so system back is routed through the view model like the back
        // button.
        onBackPressedDispatcher.addCallback(this, true) {
            mViewModel.back2InputState()
        }
    }

    private fun handleTransformEvent(event: Event.TransformEvent) {
        LogHelper.logi(TAG, "handleTransformEvent $event")
        when(event) {
            is Event.Transformed -> {
                // A null result counts as a failed commit: a toast is shown and the input page
                // stays.
                event.result ?: run {
                    Toast.makeText(this, getString(BaseR.string.commit_fail), Toast.LENGTH_SHORT).show()
                    return
                }

                // An invalid result is only shown in the dialog, and navigation does not change.
                if (!event.result.isValid()) {
                    GeometricResultDialog(this, event.result).show()
                    return
                }

                val fragment = FittingTransformReportFragment()

                // The result can arrive after the activity saved its state; the page is replaced
                // all the same.
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun backOrFinish() {
        // Whichever page currently fills the container decides what back does.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        LogHelper.logd(TAG, "backOrFinish ${currentFragment?.javaClass?.simpleName}")
        // From the report, back builds a fresh input page rather than popping a back stack,
        // because the replaces are never added to one.
        if (currentFragment is FittingTransformReportFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FittingParamInputFragment())
                .commit()
        } else {
            // On the input page, back closes the activity.
            finish()
        }
    }
    companion object {
        private const val TAG = "GeometricCalcActivity"
    }
}
