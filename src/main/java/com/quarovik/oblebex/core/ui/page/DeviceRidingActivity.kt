/*
 * Shows a riding screen that mirrors a DeviceRidingModel's live data into the inflated layout.
 * init wires the three close buttons, a failure callback and observers for page state, title,
 * speed, tightness and time. Only after that does it read the "deviceType" and "device" extras and
 * start the model, so no early value is missed. onDestroy then calls clear on the model.
 */
package com.quarovik.oblebex.core.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.ble.model.Device
import com.quarovik.oblebex.core.databinding.FrgUpgradeRidingBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ui.BaseActivity
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.ui.dialog.DespinFailFragment
import com.quarovik.oblebex.core.viewmodel.DeviceRidingModel

/**
 * 设备骑行页面
 *
 */
class DeviceRidingActivity : BaseActivity() {

    private lateinit var binding : FrgUpgradeRidingBinding

    /** 当前设备  */
    private var device: Device? = null

    /**
     * The model is created on first access, in init, and kept in this activity's ViewModel store.
     */
    private val ridingModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DeviceRidingModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrgUpgradeRidingBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)
        init()
    }

    fun init() {

        binding.imgBack.setOnClickListener( debounce(500L){ finish() } )

        binding.btnCancel.setOnClickListener( debounce(500L){ finish() } )

        binding.btnOk.setOnClickListener( debounce(500L){ finish() } )

        // The callback is assigned before startOpt runs, so a failure raised by the start reaches
        // it; closing the dialog ends the page.
        ridingModel.callback = object : DeviceRidingModel.Callback {
            override fun onFail() {
                DespinFailFragment(this@DeviceRidingActivity){
                    finish()
                }.show()
            }
        }

        ridingModel.pageState.observeNotNull(this) { state ->
            updateView(state)
        }

        ridingModel.title.observe(this) { title ->
            binding.tvTitle.text = title
        }

        ridingModel.speed.observe(this) { speed ->
            if (speed >= 36) binding.speedContent.setTextColor(resources.getColor(R.color.speed_bg_main))
            else binding.speedContent.setTextColor(resources.getColor(R.color.white))
            binding.speedContent.text = speed.toString()
        }

        ridingModel.tightness.observe(this) { tightness ->
            binding.tvTightness.text = tightness
        }

        ridingModel.times.observe(this){
            // A zero time shows "--", while 12 shows "12s".
            binding.tvTimeDuration.text = if (it == null || it != 0) "${it}s" else "--"
        }

        ridingModel.deviceType.value = intent.extras?.getParcelable("deviceType")
        device = intent.extras?.getParcelable("device")
        // Without a "device" extra, startOpt is never called.
        device?.let {
            ridingModel.startOpt(it)
        }
    }

    private fun updateView(state : Int){
        // At state 2 only the starting panel shows, above 2 only the completion panel shows, and
        // below 2 both are hidden.
        binding.llDespinStartingPage.visibility = if (state == 2) View.VISIBLE else View.GONE
        binding.llDespinCompletePage.visibility = if (state > 2) View.VISIBLE else View.GONE

        // State 3 gets device_riding_over with only the OK button; states above 3 get
        // device_riding_over2 with the cancel button.
        binding.tvCompleteText.setText(getString(if (state == 3) R.string.device_riding_over else R.string.device_riding_over2))

        binding.btnCancel.visibility = if (state == 3) View.GONE else View.VISIBLE
        binding.btnOk.visibility = if (state == 3) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        ridingModel.clear()
    }
}
