/*
 * Shows live ride values from the activity-scoped TrainHomeViewModel and lets the user set a
 * trainer target as either a power in watts or a slope in percent. Two buttons switch mode, and a
 * seek bar or an input dialog changes the value. isPowerModel decides which value is kept and
 * which one sendBikeTrain passes to the view model. While the fragment is resumed, a timer resends
 * the current target every 2 seconds. On pause the timer stops and a slope of 0 is sent.
 */
package com.raldarex.chengdian.ui.page.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.util.Consumer
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.R as BaseR
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.BikeTrainerPowerLayoutBinding
import com.raldarex.chengdian.ui.dialog.CommonInputDialog
import com.raldarex.chengdian.ui.viewmodel.TrainHomeViewModel
import com.tlz.livedatabase.observeNotNull
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic

class BikeTrainPowerFragment : Fragment() {
    /**
     * The view model is keyed to the host activity, so this fragment shares it with other users of
     * that activity. It is built lazily and needs the fragment to be attached when first read.
     */
    private val mViewModel: TrainHomeViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(TrainHomeViewModel::class.java)
    }
    private var isBC2Connected = false
    companion object {
        private const val TAG = "BikeTrainPowerFragment"

        @JvmStatic
        fun newInstance(isBC2Connected: Boolean) = BikeTrainPowerFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean(BC2_CONNECTED, isBC2Connected)
            arguments = bundle
        }

        const val BC2_CONNECTED = "BC2_CONNECTED"

    }
    lateinit var mBinding: BikeTrainerPowerLayoutBinding

    /**
     * Holds the current mode. sendBikeTrain reads it, and each seek bar listener checks it so that
     * only the visible bar writes its value.
     */
    private var isPowerModel: Boolean = true

    /**
     * Starts at 150. When set through the dialog, it is kept within 50 to 500.
     */
    var powerValue: Int = 150

    var slopeValue: Int = 3

    private var timer: Timer? = Timer("trainPowerTimer")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing bundle gives false, so the flywheel tip stays hidden.
        isBC2Connected = arguments?.getBoolean(BC2_CONNECTED) ?: false
        val binding =
            DataBindingUtil.inflate<BikeTrainerPowerLayoutBinding>(inflater, R.layout.bike_trainer_power_layout, container, false).apply {
                lifecycleOwner = viewLifecycleOwner
            }
        mBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit(savedInstanceState)


    }

    fun onInit(savedInstanceState: Bundle?) {
        // The slope limit is 20 when deviceId is 501 and 15 otherwise. The slope dialog reuses
        // this max as its upper bound. The speed divider and balance row are shown only for 501.
        mBinding.valueSeekSlode.max = if(BLEManager.deviceTypeInfo?.deviceId == 501) 20 else 15
        if (BLEManager.deviceTypeInfo?.deviceId == 501) {
            mBinding.dividerSpeed.visible()
            mBinding.rlBalance.visible()
        }
        // A value of 0 is shown as "--", and the same rule applies to cadence and speed below.
        mViewModel.power.observeNotNull(viewLifecycleOwner) {
            if (it == 0) {
                mBinding.textViewWatt.text = "--"
            } else {
                mBinding.textViewWatt.text = "$it"
            }
        }
        mViewModel.cdc.observeNotNull(viewLifecycleOwner) {
            if (it == 0) {
                mBinding.textViewRpm.text = "--"
            } else {
                mBinding.textViewRpm.text = "$it"
            }
        }
        mViewModel.speed.observeNotNull(viewLifecycleOwner) {
            if (it == 0) {
                mBinding.textViewSpeed.text = "--"
            } else {
                mBinding.textViewSpeed.text = "$it"
            }
        }
        mViewModel.leftBalancePower.observeNotNull(viewLifecycleOwner) {
            // -1 shows "--". Any other value is the left share, and the right share is 100 minus
            // it: for example, 48 shows "48/52".
            if (it == -1) {
                mBinding.textViewLeftRight.text = "--"
            } else {
                mBinding.textViewLeftRight.text = "$it/${100 - it!!}"
            }
        }
        mBinding.btnPower.setOnClickListener {
            mBinding.btnPower.setBackgroundResource(R.drawable.btn_bluecc_button)
            context?.resources?.let {
                mBinding.btnPower.setTextColor(it.getColor(BaseR.color.white))
            }
            mBinding.btnSlope.setBackgroundResource(R.drawable.btn_blueboard_button)
            context?.resources?.let {
                mBinding.btnSlope.setTextColor(it.getColor(BaseR.color.blue_cc))
            }
            // isPowerModel is still false here when coming from slope mode, so setting the
            // progress does not change powerValue through the listener. That is why the text is
            // set by hand.
            mBinding.valueSeekPower.progress = powerValue
            mBinding.valueSeekPower.visibility = View.VISIBLE
            mBinding.valueSeekSlode.visibility = View.GONE
            mBinding.valueText.text = "${powerValue}Watt"
            mBinding.tvModeTips.text = getString(BaseR.string.ride_station_power_mode_tips)
            isPowerModel = true
            // The flywheel tip is visible only in power mode with BC2 connected. Slope mode always
            // hides it.
            if (isBC2Connected) {
                showFlyWheelTips()
            }else {
                hideFlyWheelTips()
            }
        }
        // The initial mode is power. The click runs before the seek bar listeners are attached, so
        // setting the progress here triggers nothing.
        mBinding.btnPower.performClick()
        mBinding.btnSlope.setOnClickListener {
            mBinding.btnSlope.setBackgroundResource(R.drawable.btn_bluecc_button)
            context?.resources?.let {
                mBinding.btnSlope.setTextColor(it.getColor(BaseR.color.white))
            }
            mBinding.btnPower.setBackgroundResource(R.drawable.btn_blueboard_button)
            context?.resources?.let {
                mBinding.btnPower.setTextColor(it.getColor(BaseR.color.blue_cc))
            }
            mBinding.valueSeekPower.visibility = View.GONE
            mBinding.valueSeekSlode.visibility = View.VISIBLE
            // isPowerModel is still true at this point, so the slope listener ignores this
            // progress change. valueText is filled on the next line instead.
            mBinding.valueSeekSlode.progress = slopeValue
            mBinding.valueText.text = "${slopeValue}%"
            mBinding.tvModeTips.text = getString(BaseR.string.ride_station_slop_mode_tips)
            isPowerModel = false
            hideFlyWheelTips()
        }

        // Dragging only updates powerValue and the label. The command goes out once, when the
        // thumb is released.
        mBinding.valueSeekPower.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isPowerModel) {

                    powerValue = progress
                    mBinding.valueText.text = "${progress}Watt"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                sendBikeTrain()
            }

        })

        mBinding.valueSeekSlode.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!isPowerModel) {

                    slopeValue = progress
                    mBinding.valueText.text = "${progress}%"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                sendBikeTrain()
            }

        } )
        // Opens an input dialog for the active mode, bounded to 50 to 500 watts or to 0 up to the
        // slope bar's max. On confirm, it moves the bar, stores the value and sends it at once.
        mBinding.valueText.setOnClickListener {

            if (isPowerModel) {
                CommonInputDialog(requireActivity(), getString(BaseR.string.power), 50, 500, powerValue,
                            unitStr = "Watt",
                            confirmFunc = Consumer {
                                mBinding.valueSeekPower.progress = it
                                powerValue = it
                                sendBikeTrain()
                            }).show()
            } else {
                CommonInputDialog(requireActivity(), getString(BaseR.string.Incline), 0, mBinding.valueSeekSlode.max, slopeValue,
                    unitStr = "%",
                    confirmFunc = Consumer {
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
        mBinding.tvFlyWheel.visibility = View.INVISIBLE
    }

    // Resends the current target to the trainer every 2 seconds while resumed.
    private fun startTimer() {
        // Sends right away, and the task below also fires at delay 0, so resuming causes two quick
        // sends.
        sendBikeTrain()
        // endTimer cancels the timer and nulls it. A cancelled Timer cannot be scheduled again, so
        // a new one is made on each resume after a pause.
        if (timer == null) {
            timer = Timer("trainPowerTimer")
        }
        // Runs every 2000 ms starting at once; the timer thread hands each send to the main
        // thread, and skips it once the timer has been ended.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread { if (timer != null) sendBikeTrain() }
            }
        }, 0, 2000)
    }

    /**
     * Clearing the field also makes any task already queued on the main thread skip its send.
     */
    private fun endTimer() {
        Log.d(TAG, "end timer")
        timer?.cancel()
        timer = null
    }

    /**
     * Only one value goes out per call, chosen by isPowerModel. The other stored value is kept but
     * not sent.
     */
    fun sendBikeTrain() {
        if (isPowerModel) {
            mViewModel.sendPower(powerValue)
        } else {
            mViewModel.sendSlopeParam(slopeValue)
        }
    }



    override fun onResume() {
        super.onResume()
        startTimer()
    }


    override fun onPause() {
        super.onPause()
        endTimer()
        // Runs after the timer stops, so no scheduled send can follow it. The last command on
        // leaving is always a slope of 0, even in power mode.
        mViewModel.sendSlopeParam(0)
    }



}
