/*
 * Runs a device firmware upgrade screen whose progress button, title and tips all follow a state
 * flow from the activity-shared view model. On view creation the button stays disabled until the
 * upgrade check finishes. A tap then starts the upgrade and collects its states into updateState.
 * The dfuUpgradeJob field ties the pieces together: startUpgrade sets it, the finished state
 * cancels it, and the back handler asks for confirmation only while it is still active.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.quarovik.oblebex.core.databinding.FragmentP2DfuUpgradeBinding
import com.quarovik.oblebex.core.domain.usecase.DfuUpgradeUseCase
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.viewLifecycleScope
import com.quarovik.oblebex.core.ui.BaseBindingFragment
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.page.DeviceDetailActivity
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.viewmodel.devices.P2DfuUpgradeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class P2DfuUpgradeFragment : BaseBindingFragment<FragmentP2DfuUpgradeBinding>() {

    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance and
     * its upgrade state.
     */
    private val viewModel: P2DfuUpgradeViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so a recreated view checks again before the button can be
        // used.
        checkUpgrade()
    }

    override fun initView(rootView: View) {
        mBinding.tvTitle.setTextColor(ResUtil.getColor(R.color.text_primary))
        mBinding.tvTitle.text = getString(R.string.dfu_update)
        mBinding.progressBtn.setText(getString(R.string.Update))
        mBinding.tvTips.text = getString(R.string.please_upgrade_first)
        mBinding.tvFeedback.isVisible = false
        mBinding.tvDeviceName.text = viewModel.getDeviceName()
    }

    override fun initEvent() {
        (activity as? DeviceDetailActivity)?.setIsInterceptDisconnectedDialog(true)
        mBinding.progressBtn.setOnClickListener(
            debounce(500L) {
                startUpgrade()
            }
        )
        mBinding.tvFeedback.setOnClickListener(
            debounce(500L) {
                Intent("com.fanimicloud.chengdian.ACTION_FEEDBACK").also { context?.startActivity(it) }
            }
        )

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The job stays active from launch until UpgradeFinished cancels it, so only a
                    // running download or upgrade triggers the exit dialog.
                    val active = dfuUpgradeJob?.isActive == true
                    if (active) {
                        val callback = this
                        CommonDialog(requireContext())
                            .icon(com.quarovik.oblebex.core.R.drawable.img_info)
                            .title(getString(R.string.p2_dfu_upgrade_exit_tips))
                            .negativeBtn(getString(R.string.btn_cancel))
                            .positiveBtn(getString(R.string.btn_confirm)) { _, _ ->
                                callback.isEnabled = false
                                // The callback is disabled first so that re-dispatching reaches
                                // the next handler; otherwise it would catch its own back press
                                // and show the dialog again.
                                activity?.onBackPressedDispatcher?.onBackPressed()
                            }
                            .show()
                    } else {
                        this.isEnabled = false
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            }
        )
    }

    override fun initData() {
    }

    private fun checkUpgrade() {
        viewLifecycleScope.launch {
            mBinding.progressBtn.isEnabled = false
            viewModel.checkUpgrade()
            // Reached only when checkUpgrade returns normally; if it throws, the button stays
            // disabled.
            mBinding.progressBtn.isEnabled = true
        }
    }

    private var dfuUpgradeJob: Job? = null
    private fun startUpgrade() {
        // Cancelling any earlier run, such as before a retry, keeps two collectors from writing to
        // the same views.
        dfuUpgradeJob?.cancel()
        dfuUpgradeJob = viewLifecycleScope.launch {
            val result = viewModel.startUpgrade()
            result.onSuccess { stateFlow ->
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    stateFlow.collect {
                        updateState(it)
                    }
                }
            }
            // A failed Result skips collection entirely and is shown as a failed finish, which
            // installs the retry button.
            if (result.exceptionOrNull() != null) {
                // 更新发生异常
                updateState(DfuUpgradeUseCase.UpgradeState.UpgradeFinished(false))
            }
        }
    }

    private fun updateState(upgradeState: DfuUpgradeUseCase.UpgradeState) {
        when (upgradeState) {
            DfuUpgradeUseCase.UpgradeState.Idle -> {
                // 初始状态无需处理
            }

            is DfuUpgradeUseCase.UpgradeState.Downloading -> {
                mBinding.tvTitle.setTextColor(ResUtil.getColor(R.color.text_primary))
                mBinding.tvTitle.text = getString(R.string.dfu_update)
                // 下载进度（0~10），固件下载到本地
                val progress = (upgradeState.progress * 10.0 / 100).roundToInt()
                mBinding.progressBtn.setProgress(progress)
                mBinding.tvTips.text = getString(R.string.p2_upgrading_tips)
                mBinding.tvFeedback.isVisible = false
            }

            is DfuUpgradeUseCase.UpgradeState.Upgrading -> {
                mBinding.tvTitle.setTextColor(ResUtil.getColor(R.color.text_primary))
                mBinding.tvTitle.text = getString(R.string.dfu_update)
                // 升级进度（10~100）
                val progress = (upgradeState.progress * 90.0 / 100).roundToInt()
                // The upgrade fills the rest of the bar. For example, 50 becomes 45 and shows as
                // 55, and 100 becomes 90 and shows as 100.
                mBinding.progressBtn.setProgress(progress + 10)
                mBinding.tvTips.text = getString(R.string.p2_upgrading_tips)
                mBinding.tvFeedback.isVisible = false
                // Taps do nothing from here until UpgradeFinished installs a new listener.
                mBinding.progressBtn.setOnClickListener(null)
            }

            is DfuUpgradeUseCase.UpgradeState.UpgradeFinished -> {
                val success = upgradeState.success
                // This runs inside the job's own collector. Cancel marks the job inactive at once,
                // which ends collection and lets back leave without the dialog. The rest of this
                // branch does not suspend, so it still runs.
                dfuUpgradeJob?.cancel()
                // 升级结束，更新UI显示结果
                mBinding.tvTitle.text =
                    getString(if (success) R.string.Upgrade_successfully else R.string.Update_failed)
                mBinding.tvTitle.setTextColor(
                    ResUtil.getColor(if (success) R.color.text_primary else R.color.text_failed)
                )
                mBinding.tvTips.text = getString(
                    if (success) R.string.p2_upgrade_successful_tips else R.string.p2_upgrade_failed_tips
                )
                // The feedback link is only offered after a failure.
                mBinding.tvFeedback.isVisible = !success
                mBinding.progressBtn.setText(
                    getString(if (success) R.string.btn_confirm else R.string.replacement_retry)
                )
                mBinding.progressBtn.setOnClickListener(
                    debounce(500L) {
                        if (success) {
                            // On success the whole host activity is closed, not only this
                            // fragment.
                            requireActivity().finish()
                        } else {
                            // On failure a retry goes through startUpgrade again, which cancels
                            // and replaces the finished job.
                            startUpgrade()
                        }
                    }
                )
            }
        }
    }
}
