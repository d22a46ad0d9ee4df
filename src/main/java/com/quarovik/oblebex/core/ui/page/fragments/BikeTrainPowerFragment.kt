/*
 * Lets the user set a bike trainer target, either power in watts or slope in percent, and shows
 * live power, cadence, speed and left/right balance from a TrainHomeViewModel shared through the
 * activity. The Power and Slope buttons set isPowerModel, restyle the buttons and choose which
 * seek bar is visible. The seek bars and a numeric input dialog update powerValue or slopeValue,
 * then send the active value through the view model. While the fragment is resumed, a Timer
 * resends the target every 2000 ms. onPause stops the timer and sends slope 0.
 */
package com.quarovik.oblebex.core.ui.page.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.util.Consumer
import androidx.lifecycle.ViewModelProvider
import com.tlz.livedatabase.observeNotNull
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.ble.configs.GlobalConfig
import com.quarovik.oblebex.core.databinding.BikeTrainerPowerLayoutBinding
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ui.dialog.CommonInputDialog
import com.quarovik.oblebex.core.viewmodel.TrainHomeViewModel
import java.util.Timer
import java.util.TimerTask
import androidx.fragment.app.Fragment

class BikeTrainPowerFragment : Fragment() {
    /**
     * Filled from the fragment arguments in onCreateView; when true, power mode shows the flywheel
     * tip.
     */
    private var isBC2Connected = false
    lateinit var mBinding: BikeTrainerPowerLayoutBinding

    /**
     * Fetched from the activity's ViewModelStore, so every fragment that asks this way through the
     * same activity gets the same instance.
     */
    private val mViewModel: TrainHomeViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(
            TrainHomeViewModel::class.java
        )
    }
    /**
     * Chooses which value sendBikeTrain sends and which seek bar's progress changes are stored.
     */
    private var isPowerModel = true
    /**
     * Each mode keeps its own value, so switching modes restores the previous seek bar position.
     * The defaults are 150 W and 3 %.
     */
    var powerValue = 150
    var slopeValue = 3
    /**
     * Created eagerly. endTimer nulls it so that startTimer builds a new one, because a cancelled
     * java.util.Timer rejects new tasks.
     */
    private var timer: Timer? = Timer("trainPowerTimer")
    companion object {
        private const val TAG = "BikeTrainPowerFragment"
        const val BC2_CONNECTED = "BC2_CONNECTED"
        @JvmStatic
        fun newInstance(isBC2Connected: Boolean) =
            BikeTrainPowerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(BC2_CONNECTED, isBC2Connected)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the argument is missing, it falls back to false.
        isBC2Connected = arguments?.getBoolean(BC2_CONNECTED) ?: false
        mBinding = BikeTrainerPowerLayoutBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit(savedInstanceState)
    }

    fun onInit(savedInstanceState: Bundle?) {
        // T3 devices allow slopes up to 20, others up to 15; the slope input dialog reuses this
        // max as its upper bound.
        mBinding.valueSeekSlode.setMax(if (BLEManager.getDeviceTypeInfo()?.deviceId == GlobalConfig.DEVICE_TYPE_ID_T3) 20 else 15)
        if (BLEManager.getDeviceTypeInfo()?.deviceId == GlobalConfig.DEVICE_TYPE_ID_T3) {
            mBinding.dividerSpeed.visible()
            mBinding.rlBalance.visible()
        }
        // A zero reading is shown as "--" rather than "0"; the cadence and speed observers below
        // do the same.
        mViewModel.power.observeNotNull(viewLifecycleOwner) {
            if (it == 0) {
                mBinding.textViewWatt.text = "--"
            } else {
                mBinding.textViewWatt.text = "${it}"
            }
        }
        mViewModel.cdc.observeNotNull(viewLifecycleOwner) {
            if (it == 0) {
                mBinding.textViewRpm.text = "--"
            } else {
                mBinding.textViewRpm.text = "${it}"
            }
        }
        mViewModel.speed.observeNotNull(viewLifecycleOwner) {
            if (it == 0) {
                mBinding.textViewSpeed.text = "--"
            } else {
                mBinding.textViewSpeed.text = "${it}"
            }
        }
        // -1 means no balance data. Any other value is the left share, so 45 displays "45/55".
        mViewModel.leftBalancePower.observeNotNull(viewLifecycleOwner) {
            if (it == -1) {
                mBinding.textViewLeftRight.text = "--"
            } else {
                mBinding.textViewLeftRight.text = "$it/${100-it!!}"
            }
        }
        mBinding.btnPower.setOnClickListener {
            mBinding.btnPower.setBackgroundResource(R.drawable.btn_bluecc_button)
            context?.resources?.let { mBinding.btnPower.setTextColor(it.getColor(com.quarovik.oblebex.core.ui.R.color.white)) }
            mBinding.btnSlope.setBackgroundResource(R.drawable.btn_blueboard_button)
            context?.resources?.let { mBinding.btnSlope.setTextColor(it.getColor(com.quarovik.oblebex.core.ui.R.color.blue_cc)) }
            // Progress is set before isPowerModel turns true, so the resulting onProgressChanged
            // call does not overwrite powerValue while leaving slope mode.
            mBinding.valueSeekPower.progress = powerValue
            mBinding.valueSeekPower.visibility = View.VISIBLE
            mBinding.valueSeekSlode.visibility = View.GONE
            mBinding.valueText.setText("${powerValue}Watt")
            mBinding.tvModeTips.setText(getString(com.quarovik.oblebex.core.ui.R.string.ride_station_power_mode_tips))
            isPowerModel = true
            if (isBC2Connected) {
                showFlyWheelTips()
            } else {
                hideFlyWheelTips()
            }
        }
        // Applies power mode styling and text on first display.
        mBinding.btnPower.performClick()
        mBinding.btnSlope.setOnClickListener {
            mBinding.btnSlope.setBackgroundResource(R.drawable.btn_bluecc_button)
            context?.resources?.let { mBinding.btnSlope.setTextColor(it.getColor(com.quarovik.oblebex.core.ui.R.color.white)) }
            mBinding.btnPower.setBackgroundResource(R.drawable.btn_blueboard_button)
            context?.resources?.let { mBinding.btnPower.setTextColor(it.getColor(com.quarovik.oblebex.core.ui.R.color.blue_cc)) }
            mBinding.valueSeekPower.visibility = View.GONE
            mBinding.valueSeekSlode.visibility = View.VISIBLE
            mBinding.valueSeekSlode.progress = slopeValue
            mBinding.valueText.setText("${slopeValue}%")
            mBinding.tvModeTips.setText(getString(com.quarovik.oblebex.core.ui.R.string.ride_station_slop_mode_tips))
            isPowerModel = false
            hideFlyWheelTips()
        }
        // Only the drag's end sends a command, so intermediate positions during a drag are stored
        // and shown but not transmitted.
        mBinding.valueSeekPower.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isPowerModel) {
                    powerValue = progress
                    mBinding.valueText.setText("${progress}Watt")
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 调用服务发送数值
                sendBikeTrain()
            }
        })
        mBinding.valueSeekSlode.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!isPowerModel) {
                    slopeValue = progress
                    mBinding.valueText.setText("${progress}%")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 调用服务发送数值
                sendBikeTrain()
            }
        })
        mBinding.valueText.setOnClickListener {
            if (isPowerModel) {
                // Accepts 50 to 500 W. Setting the progress also fires onProgressChanged, which
                // updates the label; the value is sent immediately instead of waiting for the
                // timer.
                CommonInputDialog(requireActivity(), getString(com.quarovik.oblebex.core.ui.R.string.power), 50, 500, powerValue, "Watt",
                    action =  Consumer {
                        mBinding.valueSeekPower.progress = it
                        powerValue = it
                        sendBikeTrain()
                    }).show()
            } else {
                // The upper bound follows the seek bar max, which is 20 or 15 depending on the
                // device.
                CommonInputDialog(requireActivity(), getString(com.quarovik.oblebex.core.ui.R.string.Incline), 0, mBinding.valueSeekSlode.max, slopeValue, "%",
                    action =  Consumer {
                        mBinding.valueSeekSlode.progress = it
                        slopeValue = it
                        sendBikeTrain()
                    }).show()
            }
        }
    }

    private fun showFlyWheelTips() {
        mBinding.tvFlyWheel.visibility = View.VISIBLE
    }

    private fun hideFlyWheelTips() {
        // INVISIBLE rather than GONE, so the tip keeps its space and the layout does not shift
        // between modes.
        mBinding.tvFlyWheel.visibility = View.INVISIBLE
    }

    private fun startTimer() {
        // 先发一次
        sendBikeTrain()
        if (timer == null) {
            timer = Timer("trainPowerTimer")
        }
        // Resends the current target every 2000 ms; the timer thread hands each send to the main
        // thread, where mode and values are written, and skips it once the timer has been ended.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread { if (timer != null) sendBikeTrain() }
            }
        }, 0, 2000)
    }

    /**
     * Nulling the timer makes already posted UI-thread runs skip their send, and lets the next
     * startTimer create a fresh Timer.
     */
    private fun endTimer() {
        Log.d(TAG, "end timer")
        timer?.cancel()
        timer = null
    }

    /**
     * Sends only the active mode's value; the other mode's value stays stored but is not
     * transmitted.
     */
    private fun sendBikeTrain() {
        if (isPowerModel) {
            mViewModel.sendPower(powerValue)
        } else {
            mViewModel.sendSlopeParam(slopeValue)
        }
    }

    /**
     * Paired with onPause, so periodic sending only happens while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        startTimer()
    }

    override fun onPause() {
        super.onPause()
        endTimer()
        // Sent after the timer stops, whichever mode was active, so the trainer is left at slope
        // 0.
        mViewModel.sendSlopeParam(0)  // 退出时需进行发数值操作
    }
}
