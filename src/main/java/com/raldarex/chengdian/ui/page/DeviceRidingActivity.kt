/*
 * Shows a riding screen for the device passed in the launching intent and drives it from a
 * DeviceRidingModel. onCreate inflates the layout and calls init. init wires the buttons and
 * subscribes the views to the model's live data, then hands the intent's device to startOpt.
 * pageState chooses which panel and button show, and onFail opens a dialog that closes the screen.
 */
package com.raldarex.chengdian.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.common.ui.activity.BaseActivity
import com.raldarex.chengdian.data.db.entity.Device
import com.raldarex.chengdian.databinding.FrgUpgradeRidingBinding
import com.raldarex.chengdian.ui.dialog.DespinFailFragment
import com.raldarex.chengdian.ui.viewmodel.DeviceRidingModel
import com.tlz.livedatabase.observeNotNull

class DeviceRidingActivity : BaseActivity() {
    private lateinit var binding: FrgUpgradeRidingBinding
    private var device: Device? = null
    /**
     * NewInstanceFactory builds the model with its no-argument constructor, and the provider keeps
     * it in this activity's ViewModelStore.
     */
    private val ridingModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            DeviceRidingModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = LayoutInflater.from(this)
        binding = DataBindingUtil.inflate(inflate, R.layout.frg_upgrade_riding, null, false)
        setContentView(binding.root)
        init()
    }

    fun init() {
        // Each click is wrapped in debounce(500L); all three buttons only close the screen.
        binding.imgBack.setOnClickListener(debounce(500L) {
            finish()
        })
        binding.btnCancel.setOnClickListener(debounce(500L) {
            finish()
        })
        binding.btnOk.setOnClickListener(debounce(500L) {
            finish()
        })

        ridingModel.callback = object : DeviceRidingModel.Callback {
            override fun onFail() {
                DespinFailFragment(this@DeviceRidingActivity) { finish() }.show()
            }

        }
        ridingModel.pageState.observeNotNull(this) { pageState ->
            updateView(pageState)
        }

        ridingModel.title.observe(this) {
            binding.tvTitle.text = it
        }
        // Speeds of 36 or more turn speed_bg_main, so 36 is highlighted and 35 stays white.
        ridingModel.speed.observe(this) { speed ->
            if (speed >= 36)
                binding.speedContent.setTextColor(
                    resources.getColor(
                        com.raldarex.chengdian.base.R.color.speed_bg_main
                    )
                )
            else
                binding.speedContent.setTextColor(
                    resources.getColor(
                        com.raldarex.chengdian.base.R.color.white
                    )
                )
            binding.speedContent.text = speed.toString()
        }

        ridingModel.tightness.observe(this) { tightness ->
            binding.tvTightness.text = tightness
        }

        // A zero duration shows "--", and 12 shows "12s".
        ridingModel.times.observe(this) { times ->
            binding.tvTimeDuration.text =
                if (times == 0) "--" else "${times}s"
        }

        // deviceType is set before startOpt runs, so the model can read it from there.
        ridingModel.deviceType.value = intent.extras?.getParcelable("deviceType")
        device = intent.extras?.getParcelable("device")

        // With no "device" extra, startOpt never runs and the views keep the model's initial
        // values.
        device?.let {
            ridingModel.startOpt(it)
        }
    }

    /**
     * 2 shows the starting panel and anything above 2 the complete panel. 3 shows
     * device_riding_over with OK only, 4 shows device_riding_over2 with Cancel, and values below 2
     * hide both panels.
     */
    private fun updateView(pageState: Int) {
        binding.llDespinStartingPage.visibility = if (pageState == 2) View.VISIBLE else View.GONE
        binding.llDespinCompletePage.visibility = if (pageState > 2) View.VISIBLE else View.GONE
        binding.tvCompleteText.text = getString(
            if (pageState == 3) com.raldarex.chengdian.base.R.string.device_riding_over
            else com.raldarex.chengdian.base.R.string.device_riding_over2
        )
        binding.btnCancel.visibility = if (pageState == 3) View.GONE else View.VISIBLE
        binding.btnOk.visibility = if (pageState == 3) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        ridingModel.clear()
    }
}
