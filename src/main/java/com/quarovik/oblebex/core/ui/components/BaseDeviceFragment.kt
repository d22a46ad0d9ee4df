/*
 * Base fragment that inflates its generic ViewBinding, runs the subclass setup hooks in a fixed
 * order and ties the view model's DFU listener to resume and view destruction. It also manages two
 * beta-firmware controls whose visibility comes from view model flags. Joining opens an invite
 * screen through an activity-result launcher, and a successful result stores the pass per device
 * name, refreshes the controls and rechecks firmware. Exiting asks for confirmation, clears
 * upgrade data and stores the pass as false. The loading helpers replace any existing dialog
 * reference with a new one.
 */
package com.quarovik.oblebex.core.ui.components

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.di.ComposeNavigator
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ui.widgets.RTextView
import com.quarovik.oblebex.core.ui.dialog.CommonDialog
import com.quarovik.oblebex.core.ui.dialog.LoadingDialogFragment
import com.quarovik.oblebex.core.ui.dialog.UpgradeFirmWareDialog
import com.quarovik.oblebex.core.utils.AppSharePreference
import com.quarovik.oblebex.core.utils.ViewBindingUtil
import com.quarovik.oblebex.core.viewmodel.BaseDeviceViewModel
import com.quarovik.oblebex.core.ui.R as UiR

/**
 * ViewBinding + ViewModel基类Fragment
 *
 * - 自动处理 ViewBinding 的创建和销毁
 * - 提供获取 Binding 的属性 (mBinding)
 */
abstract class BaseDeviceFragment<VM : BaseDeviceViewModel, VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView stores the binding or after onDestroy clears it.
     */
    protected val mBinding: VB get() = _binding!!
    protected abstract val mViewModel: VM
    protected var mLoadingDialog: LoadingDialogFragment? = null
    protected var upgradeDialog: UpgradeFirmWareDialog? = null

    // 激活邀请码回调
    private val betaLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val success = result.data?.getBooleanExtra("result", false) == true
        // A missing result intent or missing extra counts as failure, and failure changes nothing.
        if (success) handleBetaInviteResult(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stored before returning the root so that mBinding works in onViewCreated and the hooks.
        _binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the subclass hooks, so initView already sees the beta controls' visibility.
        initBetaEntrance()
        initView(view)
        initViewModel()
        initEvent()
    }

    protected abstract fun initView(rootView: View)
    protected abstract fun initViewModel()
    protected abstract fun initEvent()

    override fun onResume() {
        super.onResume()
        // Called on every resume; the matching unregister is in onDestroyView.
        mViewModel.registerDfuListener()
    }

    // 视图销毁的时候取消 DFU 监听
    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.unRegisterDfuListener()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    // Beta 退出与激活入口维护（统一在 Fragment 处理）
    private fun initBetaEntrance() {
        val isBetaPassed = mViewModel.isDeviceBetaPassed
        // Safe calls let layouts without either id skip that control.
        val exitBeta = mBinding.root.findViewById<RTextView>(R.id.tv_exit_beta)
        // Passed shows exit and hides entry; not passed with invite support hides exit and shows
        // entry; not passed without support hides both.
        exitBeta?.visibility = if (isBetaPassed) View.VISIBLE else View.GONE
        if (isBetaPassed) {
            exitBeta?.debounce { confirmExitBeta() }
        }

        val shouldShowBetaEntry = !isBetaPassed && mViewModel.isDeviceSupportBetaInvite
        // mBinding.root查找当前viewbinding内的id
        val betaEntry = mBinding.root.findViewById<TextView>(R.id.tv_beta_upgrade)
        betaEntry?.visibility = if (shouldShowBetaEntry) View.VISIBLE else View.GONE
        if (shouldShowBetaEntry) {
            betaEntry?.debounce {
                // The intent's result comes back to betaLauncher's callback.
                val intent = ComposeNavigator.get().buildBetaInviteIntentForResult(requireContext())
                betaLauncher.launch(intent)
            }
        }
    }

    private fun handleBetaInviteResult(isBetaInvite: Boolean) {
        // With no device type info or no device name, nothing is stored and nothing is refreshed.
        BLEManager.getDeviceTypeInfo()?.let {
            it.deviceName?.let { deviceName ->
                if (isBetaInvite) {
                    AppSharePreference.setBetaInvitePassed(deviceName, true)
                } else {
                    AppSharePreference.setBetaInvitePassed(deviceName, false)
                }
                // Visibility and the firmware check are re-run after the preference write.
                initBetaEntrance()
                mViewModel.recheckFirmwareUpdate()
            }
        }
    }

    private fun confirmExitBeta() {
        CommonDialog(requireContext())
            .icon(R.drawable.img_info)
            .title(getString(UiR.string.exit_beta))
            .subTitle(getString(UiR.string.exit_beta_desc))
            .negativeBtn(getString(UiR.string.btn_cancel))
            .positiveBtn(getString(UiR.string.btn_confirm)) { _, _ ->
                mViewModel.clearUpgradeData()
                // Upgrade data is cleared before the pass flag is reset and firmware is rechecked.
                handleBetaInviteResult(false)
            }
            .show()
    }

    /**
     * 显示 Loading（先关闭已有实例）
     */
    protected fun showLoading(message: String = "") {
        hideLoading()
        // Requires an attached fragment whose host context is a FragmentActivity; otherwise
        // requireContext or the cast throws.
        mLoadingDialog = LoadingDialogFragment.show(requireContext() as FragmentActivity, message)
    }

    /**
     * 隐藏 Loading 并销毁实例
     */
    protected fun hideLoading() {
        mLoadingDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
            // Cleared even when not showing, so the next showLoading starts from an empty slot.
            mLoadingDialog = null
        }
    }
}
