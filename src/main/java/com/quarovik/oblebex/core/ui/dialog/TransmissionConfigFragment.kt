/*
 * Builds a dialog for choosing a drivetrain brand, crankset, freewheel and shift speed, and sends
 * the chosen positions to the T7ViewModel. initView reads the model's current values, where -1
 * means unset, and calls updateViewState to rebuild the crankset and freewheel buttons for the
 * brand. It preselects saved positions before any change listener is attached. Brand and option
 * positions all index the companion lists, so the order of names there is the order of buttons and
 * of saved values. Saving reads the checked positions back from the views and closes the dialog
 * after a short delay.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.google.android.flexbox.FlexboxLayout
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.ble.BLEManager
import com.quarovik.oblebex.core.databinding.DialogTransmissionConfigBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.utils.LogHelper
import com.quarovik.oblebex.core.utils.ResUtil
import com.quarovik.oblebex.core.utils.ScreenUtil
import com.quarovik.oblebex.core.viewmodel.devices.T7ViewModel

import kotlin.math.roundToInt

/**
 * The dialog is 90% of the screen width, e.g. a 1080 px screen gives 972 px.
 */
class TransmissionConfigFragment(val contextInfo: Context, private var model: T7ViewModel) : BaseDialog<DialogTransmissionConfigBinding>(
    contextInfo, width = (ScreenHelper.getScreenWidth(contextInfo) * 0.9).roundToInt()) {

    /**
     * Positions into the companion lists; transimissionType is kept in step by updateViewState.
     */
    private var cranksetType = 0
    private var freeWheelType = 0
    private var transimissionType = 0
    /**
     * Stays 2 unless the model holds a set value or the user checks another shift speed button.
     */
    private var mShiftSpeed = 2

    override fun initView() {
        super.initView()

        // Label and button group are shown or hidden together.
        mBinding.tvShiftSpeed.visibility = if (model.isSupportShiftSpeed()) View.VISIBLE else View.GONE
        mBinding.rgShiftSpeed.visibility = if (model.isSupportShiftSpeed()) View.VISIBLE else View.GONE
        model.shiftSpeed.value?.let {
            if (it != -1) {
                mShiftSpeed = it
                selectDefaultShiftSpeed(it)
            }

        }

        /**
         * 获取传动品牌
         */
        model.transimissionBrand.value?.let {
            // -1 means no saved brand, so the Shimano layout at position 0 is shown.
            if (it == -1) {
                updateViewState(TYPE_DEFAULT)
            } else {
                updateViewState(it)
            }

        // Checking the brand button here triggers no rebuild, because the brand listener is
        // attached only further down. A rebuild would reset crankset and freewheel to their first
        // entries.
        when(transimissionType) {
            TYPE_DEFAULT -> {
                mBinding.radioGroupTransmissionType.check(R.id.rb_shimano)
            }
            TYPE_SRAM -> {
                mBinding.radioGroupTransmissionType.check(R.id.rb_sram)
            }
            else -> {}
        }
        }
        /**
         * 获取大盘类型
         */
        model.cranksetType.value?.let {
            cranksetType = it
            if (cranksetType != -1) {
                // Runs after the brand block so the buttons for the loaded brand exist; a position
                // past that brand's list is ignored.
                selectDefaultCrankset(transmissionTypeList[transimissionType], it)
            }
        }
        /**
         * 获取飞轮类型
         */
        model.freeWheelType.value?.let {
            freeWheelType = it
            if (freeWheelType != -1) {
                selectDefaultFreewheel(transmissionTypeList[transimissionType], it)
            }
        }

        // A brand change rebuilds both option rows and selects their first entries, dropping any
        // earlier pick.
        mBinding.radioGroupTransmissionType.setOnCheckedChangeListener { rg, checkedId ->
            when(checkedId) {
                R.id.rb_shimano -> {
                    updateViewState(TYPE_DEFAULT)

                    selectDefaultCrankset(transmissionTypeList[transimissionType], 0)
                    selectDefaultFreewheel(transmissionTypeList[transimissionType], 0)
                }
                R.id.rb_sram -> {
                    updateViewState(TYPE_SRAM)

                    selectDefaultCrankset(transmissionTypeList[transimissionType], 0)
                    selectDefaultFreewheel(transmissionTypeList[transimissionType], 0)
                }
                else -> {}
            }
        }

        // Stores the position of the checked child, not its view id, e.g. checking the third child
        // gives 2.
        mBinding.rgShiftSpeed.setOnCheckedChangeListener { rg, checkedId ->
            for (index in 0 until rg.childCount) {
                val rb = rg.getChildAt(index)
                if (rb.id == checkedId) {
                    mShiftSpeed = index
                    break
                }
            }
        }

        mBinding.tvSave.setOnClickListener {
            // A click does nothing when no device is connected.
            BLEManager.getConnectedDevice()?.let {
                val dialog = LoadingDialogFragment.show(contextInfo as FragmentActivity, "")

                // Any state other than the Shimano button checked maps to position 1.
                val transimission = if (mBinding.radioGroupTransmissionType.checkedRadioButtonId == R.id.rb_shimano) TYPE_DEFAULT else TYPE_SRAM
                // Scans the crankset row for the checked button's position; with none checked the
                // result stays null and the toast is shown instead of saving.
                val cranksetIndex = cranksetMap[ transmissionTypeList[ transimission ]]?.let {
                    var index: Int? = null
                    for ((i, value) in it.withIndex()) {
                        val childAt = mBinding.radioGroupCranksetType.getChildAt(i)
                        if (childAt is RadioButton) {
                            if (childAt.isChecked) {
                                index = i
                            }
                        }
                    }
                    return@let index
                }
                val freewheelIndex = freewheelMap[ transmissionTypeList[ transimission ]]?.let {
                    var index: Int? = null
                    for (i in it.indices) {
                        val childAt = mBinding.radioGroupFreewheelType.getChildAt(i)
                        if (childAt is RadioButton) {
                            if (childAt.isChecked) {
                                index = i
                            }
                        }
                    }
                    index
                }
                if (cranksetIndex != null && freewheelIndex != null) {
                    LogHelper.logd(TAG, "crankset = $cranksetIndex, freewheel = $freewheelIndex")
                    model.saveT7CycSettingInfo(transimission, cranksetIndex, freewheelIndex, mShiftSpeed)
                } else {
                    Toast.makeText(context, "get param error", Toast.LENGTH_SHORT).show()
                }

                // Both closings are posted whatever the save result: the loading dialog goes at
                // 1000 ms, the dialog itself 200 ms later.
                mBinding.tvSave.postDelayed(Runnable {
                    dialog.dismiss()
                }, 1000)

                mBinding.tvSave.postDelayed(Runnable {
                    dismiss()
                }, 1200)
            }
        }

    }

    /**
     * Sets the current brand and its tip text, then rebuilds both option rows from the companion
     * maps with the first entry of each checked.
     */
    private fun updateViewState(transmissionType: Int) {
        transimissionType = transmissionType

        when (transmissionType) {
            TYPE_DEFAULT -> {
                mBinding.tvTransmissionTip.text = ResUtil.getString(com.quarovik.oblebex.core.ui.R.string.transmission_tip)
            }
            TYPE_SRAM -> {
                mBinding.tvTransmissionTip.text = ResUtil.getString(com.quarovik.oblebex.core.ui.R.string.transmission_tip_sram)
            }
        }

        val type = transmissionTypeList[transmissionType]
        val crankset = cranksetMap[type]
        val freewheel = freewheelMap[type]

        // Old buttons are dropped so each row holds only the current brand's options, keeping
        // child positions equal to list positions.
        mBinding.radioGroupCranksetType.removeAllViews()
        mBinding.radioGroupFreewheelType.removeAllViews()

        val rbCranksetList = ArrayList<RadioButton>()
        crankset?.forEachIndexed { index, content ->
            rbCranksetList.add(createRadioButton(true, index, content, mBinding.radioGroupCranksetType))
        }

        // The rows are FlexboxLayouts, not RadioGroups, so only one button stays checked because
        // of this listener. For example, clicking 52/36T unchecks the other three Shimano
        // cranksets.
        for (rbCrankset in rbCranksetList) {
            rbCrankset.setOnClickListener { view ->
                for (rb in rbCranksetList) {
                    rb.isChecked = rb == view
                }
            }
        }

        // Starts the crankset row with its first option checked.
        rbCranksetList[0].performClick()

        val rbFreewheelList: MutableList<RadioButton> = ArrayList()
        freewheel?.forEachIndexed { index, content ->
            rbFreewheelList.add(createRadioButton(false, index, content, mBinding.radioGroupFreewheelType))
        }

        for (rbFreewheel in rbFreewheelList) {
            rbFreewheel.setOnClickListener { view ->
                for (rb in rbFreewheelList) {
                    rb.isChecked = rb == view
                }
            }
        }

        // Starts the freewheel row with its first option checked.
        rbFreewheelList[0].performClick()
    }

    /**
     * performClick lets the RadioGroup check the child; the index is the same position that
     * mShiftSpeed holds.
     */
    private fun selectDefaultShiftSpeed(shiftSpeed: Int) {
        val childAt = mBinding.rgShiftSpeed.getChildAt(shiftSpeed)
        childAt.performClick()
    }

    /**
     * Out-of-range positions are skipped, e.g. position 3 is valid for Shimano's four cranksets
     * but ignored for Sram's three.
     */
    private fun selectDefaultCrankset(transmissionType: String, crankset: Int) {
        if (crankset >= (cranksetMap[transmissionType]?.size ?: 0)) {
            return
        }
        val childAt = mBinding.radioGroupCranksetType.getChildAt(crankset)
        childAt.performClick()
    }

    private fun selectDefaultFreewheel(transmissionType: String, freewheel: Int) {
        if (freewheel >= (freewheelMap[transmissionType]?.size ?: 0)) {
            return
        }
        val childAt = mBinding.radioGroupFreewheelType.getChildAt(freewheel)
        childAt.performClick()
    }

    /**
     * isYaPan picks the crankset width of 66 dp over the freewheel width of 94 dp.
     */
    private fun createRadioButton(isYaPan: Boolean, index: Int, content: String, flexboxLayout: FlexboxLayout): RadioButton {
        val rb = RadioButton(context)
        val params = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = ScreenUtil.dp2px(context, if (isYaPan) 66f else 94f)
        params.height = ScreenUtil.dp2px(context, 30f)
        val topMargin = ScreenUtil.dp2px(context, 8f)
        val rightMargin = ScreenUtil.dp2px(context, 8f)
        params.setMargins(0, topMargin, rightMargin, 0)

        // With the default radio circle removed, the selector background and text colour show the
        // checked state.
        rb.setButtonDrawable(null)
        rb.setBackgroundResource(R.drawable.selector_bg_radio_button)
        rb.setTextColor(context.resources.getColorStateList(R.drawable.selector_bg_radio_button_text))
        rb.textSize = 13f
        rb.text = content
        rb.gravity = Gravity.CENTER
        // This empty listener is replaced by the listener set in updateViewState.
        rb.setOnClickListener {
        }
        // The id comes from the label's hash; the save path finds buttons by position, not by id.
        rb.id = content.hashCode()

        // Inserting at index keeps child order equal to list order, which the save scan depends
        // on.
        flexboxLayout.addView(rb, index, params)

        return rb
    }

    companion object {
        private const val TAG = "TransmissionConfigFragment"

        // Indexes into transmissionTypeList
        private const val TYPE_DEFAULT = 0
        private const val TYPE_SRAM = 1

        /**
         * These names are the keys of both maps; the TYPE_ constants index this list.
         */
        val transmissionTypeList = arrayListOf("Shimano", "Sram")
        /**
         * Entry order is the button order and the index passed to saveT7CycSettingInfo, e.g. Sram
         * 48/35T is sent as 1.
         */
        val cranksetMap = hashMapOf(
            "Shimano" to arrayListOf("50/34T", "52/36T", "53/39T", "54/40T"),
            "Sram" to arrayListOf("46/33T", "48/35T", "50/37T")
        )

        /**
         * Freewheel entries follow the same order rule; Shimano has three and Sram four.
         */
        val freewheelMap = hashMapOf(
            "Shimano" to arrayListOf("11-30T 12S", "11-34T 12S", "11-36T 12S"),
            "Sram" to arrayListOf("10-28T 12S", "10-30T 12S", "10-33T 12S", "10-36T 12S")
        )
    }

}
