/*
 * Runs a two-page calculation flow in one fragment container: a parameter input page and a
 * transform report page. Page changes are driven by the view model's eventFlow. A TransformEvent
 * either shows an error dialog for an invalid result or swaps in the report page. An OnBackPress
 * event steps back from the report page to the input page, or closes the activity. The toolbar
 * back icon and the system back key both only call back2InputState, so every back action goes
 * through the view model.
 */
package com.raldarex.chengdian.ui.page

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.R as BaseR
import com.raldarex.chengdian.databinding.ActivityGeometricCalcBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.base.BaseBindingActivity
import com.raldarex.chengdian.ui.dialog.GeometricResultDialog
import com.raldarex.chengdian.ui.dialog.Tip2Dialog
import com.raldarex.chengdian.ui.page.fragments.FittingParamInputFragment
import com.raldarex.chengdian.ui.page.fragments.FittingTransformReportFragment
import com.raldarex.chengdian.ui.viewmodel.Event
import com.raldarex.chengdian.ui.viewmodel.GeometricCalcViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GeometricCalcActivity : BaseBindingActivity<ActivityGeometricCalcBinding>() {
    companion object {
        private const val TAG = "GeometricCalcActivity"
    }

    /**
     * Created on first access in initView. NewInstanceFactory needs a no-argument constructor, and
     * the provider keeps the instance across configuration changes.
     */
    private val mViewModel: GeometricCalcViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[GeometricCalcViewModel::class.java]
    }

    override fun attachBaseContext(newBase: Context?) {
        // The adapted context is used for the whole activity; a null base skips the call and null
        // is passed on to super.
        val new = newBase?.let { ScreenUtil.adaptScreen2(it, 390, false) }
        super.attachBaseContext(new)
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the page that was showing, so the input page
        // is added only on a fresh start; replacing it again would discard the restored page.
        if (savedInstanceState == null) {
            // 第一次初始化时，显示输入页面
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FittingParamInputFragment())
                .commit()
        }
        // Collected in lifecycleScope, so events are handled on the main thread, one at a time,
        // until the activity is destroyed.
        mViewModel.eventFlow.onEach { event ->
            when (event) {
                is Event.TransformEvent -> {
                    handleTransformEvent(event)
                }

                is Event.OnBackPress -> {
                    backOrFinish()
                }
            }
        }.launchIn(lifecycleScope)

        mBinding.apply {
            ivRight.setOnClickListener {
                Tip2Dialog(
                    this@GeometricCalcActivity,
                    ResUtil.getString(BaseR.string.geometric_calc),
                    ResUtil.getString(BaseR.string.fitting_report_tip1),
                    ResUtil.getString(BaseR.string.fitting_report_tip2),
                    false
                ).show()
            }
            imgBack.setOnClickListener {
                // Nothing closes or switches here; in this class that happens only in
                // backOrFinish, which is reached through Event.OnBackPress.
                mViewModel.back2InputState()
            }
        }

        // 统一的返回处理回调
        onBackPressedDispatcher.addCallback(this) {
            // Registered with this activity as owner and always enabled, so the system back key
            // never finishes by default and takes the same path as imgBack.
            mViewModel.back2InputState()
        }
    }


    override fun isKeepResources(): Boolean {
        return false
    }


    private fun handleTransformEvent(event: Event.TransformEvent) {
        LogHelper.logi(TAG, "handleTransformEvent $event")
        // Only Event.Transformed is acted on; any other TransformEvent is logged above and then
        // ignored.
        when (event) {
            is Event.Transformed -> {
                val resultData = event.result
                if (resultData == null) {
                    Toast.makeText(this, getString(BaseR.string.commit_fail), Toast.LENGTH_SHORT).show()
                    return
                }
                if (!resultData.isValid) {
                    // 只有无效时，才在弹窗告知错误原因
                    val dialog = GeometricResultDialog(this, resultData)
                    // No fragment change happens here, so the input page stays under the dialog.
                    dialog.show()
                } else {
                    // 如果合法，直接进下一步的结果页面
                    val transformReportFragment = FittingTransformReportFragment()
                    // The result can arrive after the activity saved its state; the page is
                    // replaced all the same.
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, transformReportFragment)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    private fun backOrFinish() {
        // 检查当前显示的 fragment
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        LogHelper.logd(TAG, "backOrFinish ${currentFragment?.javaClass?.simpleName}")

        // 如果在结果页面，返回到输入页面
        if (currentFragment is FittingTransformReportFragment) {
            // No back stack entry exists, so a new input fragment is created; anything held only
            // in the earlier input fragment is not restored.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FittingParamInputFragment())
                .commit()
        } else {
            // 如果在输入页面或其他页面，退出 Activity
            finish()
        }
    }


}
