/*
 * Runs a radar upgrade inside a dialog. The current and new versions are read from the arguments
 * and shown. A debounced tap on the update button passes the file name and URL to
 * UpgradeRadarViewModel, which reports percentages through updateProgress and returns a Result
 * that onResult shows. Closing the dialog through dismiss posts an empty result under REQUEST_KEY
 * for the host.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.quarovik.oblebex.core.databinding.DialogRadarUpgradeBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.viewLifecycleScope
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.viewmodel.UpgradeRadarViewModel
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class UpgradeRadarDialogFragment : DialogFragment() {

    private val viewModel by viewModels<UpgradeRadarViewModel>()

    private lateinit var binding: DialogRadarUpgradeBinding

    /**
     * Each of these getters reads the arguments on every access, so it returns null when the
     * fragment was not built through create.
     */
    private val currentVersion
        get() = arguments?.getString(KEY_CURRENT_VERSION)

    private val newVersion
        get() = arguments?.getString(KEY_NEW_VERSION)

    private val fileName
        get() = arguments?.getString(KEY_FILE_NAME)

    private val fileUrl
        get() = arguments?.getString(KEY_FILE_URL)


    companion object {
        private const val KEY_CURRENT_VERSION = "key_current_version"

        // This is the only public key, so a host can register a fragment result listener for it.
        const val REQUEST_KEY = "request_key"

        private const val KEY_NEW_VERSION = "key_new_version"

        private const val KEY_FILE_NAME = "key_file_name"

        private const val KEY_FILE_URL = "key_file_url"

        // Stores all four strings in the arguments bundle, so they are kept when the fragment
        // manager recreates the fragment.
        fun create(
            currentVersion: String,
            newVersion: String,
            fileName: String,
            fileUrl: String
        ) = UpgradeRadarDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_CURRENT_VERSION, currentVersion)
                putString(KEY_NEW_VERSION, newVersion)
                putString(KEY_FILE_NAME, fileName)
                putString(KEY_FILE_URL, fileUrl)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.quarovik.oblebex.core.R.style.DialogStyle)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRadarUpgradeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.init()
        binding.currentValue.setText(currentVersion)
        binding.newValue.setText(newVersion)
        // The click is wrapped in debounce(500L) before startUpgrade runs.
        binding.btnUpdate.setOnClickListener(debounce(500L) {
            startUpgrade()
        })
    }

    override fun onStart() {
        super.onStart()
        // Dialog takes 80% of the screen width, centered
        dialog?.window?.let {
            val context = it.context
            // For example, a 1080 px screen gives 864.0f, which rounds to a width of 864 px, while
            // the height wraps the content.
            val width = ScreenUtil.getScreenWidth(context) * 0.8f
            it.setLayout(width.roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun dismiss() {
        // The bundle is empty, so a listener learns only that the dialog closed, not whether the
        // upgrade succeeded.
        setFragmentResult(REQUEST_KEY, Bundle())
        super.dismiss()
    }

    /**
     * The coroutine is tied to the view lifecycle. Cancelling is turned off before the upgrade
     * starts and is never turned back on, so after the result only the confirm button closes the
     * dialog.
     */
    private fun startUpgrade() = viewLifecycleScope.launch {
        isCancelable = false
        val result = viewModel.startUpgrade(fileName, fileUrl, ::updateProgress)
        onResult(result)
    }

    /**
     * Called with a percentage on each report, and each call reapplies the same visibility. At 42
     * the label shows the Updating string followed by ":42%".
     */
    private fun updateProgress(progress: Int) {
        binding.run {
            tvProgress.visible()
            upgradeProgressBar.visible()
            tvTips.visible()
            btnUpdate.visibleGone()
            tvProgress.text = "${ResUtil.getString(R.string.Updating)}:${progress}%"
            upgradeProgressBar.progress = progress
        }
    }

    /**
     * Image, message and color all follow result.isSuccess. The update button is shown again as a
     * confirm button whose new listener replaces the upgrade listener, so tapping it dismisses
     * instead of starting another upgrade.
     */
    private fun onResult(result: Result<Unit>) {
        binding.run {
            upgradeProgressBar.visibleGone()
            tvTips.visibleGone()
            ivUpdateResult.visible()
            ivUpdateResult.setImageResource(
                if (result.isSuccess)
                    com.quarovik.oblebex.core.R.mipmap.update_success
                else
                    com.quarovik.oblebex.core.R.mipmap.update_fail
            )
            tvProgress.text = ResUtil.getString(
                if (result.isSuccess) {
                    R.string.Upgrade_successfully
                } else
                    R.string.Update_failed
            )
            tvProgress.setTextColor(
                ResUtil.getColor(
                    if (result.isSuccess) {
                        R.color.blue_cc
                    } else R.color.battery_low
                )
            )
            btnUpdate.visible()
            btnUpdate.text = getString(R.string.btn_confirm)
            btnUpdate.setOnClickListener(debounce(500L) {
                dismiss()
            })
        }
    }
}
