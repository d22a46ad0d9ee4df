/*
 * Shows a dialog where the user picks a drivetrain brand, crankset, freewheel and shift speed, and
 * hands the choice to the T7ViewModel as list positions. initView reads the model's stored values
 * first, where -1 means unset. It builds the crankset and freewheel buttons for the brand through
 * updateViewState, marks the stored choices, and only then registers the change listeners. The
 * save button finds the checked position in each group and sends those positions, so the companion
 * label lists and the saved numbers must stay in the same order.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.raldarex.chengdian.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.core.ble.BLEManager
import com.raldarex.chengdian.databinding.DialogTransmissionConfigBinding
import com.raldarex.chengdian.extensions.ResUtil
import com.raldarex.chengdian.helpers.LogHelper
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.viewmodel.devices.T7ViewModel
import com.google.android.flexbox.FlexboxLayout
import com.evvatix.commonhelper.ScreenHelper

import kotlin.math.roundToInt

/**
 * The dialog is 90% of the screen width, for example 972 px on a 1080 px wide screen, and uses
 * fullDrag on the base dialog.
 */
class TransmissionConfigFragment(val contextInfo: Context, private var model: T7ViewModel) :
    BaseDialog<DialogTransmissionConfigBinding>(contextInfo,
        width = (ScreenHelper.getScreenWidth(contextInfo) * 0.9).roundToInt(), fullDrag = true) {


    /**
     * Holds the crankset position read from the model; -1 means none is stored, so the first
     * button stays selected.
     */
    private var cranksetType = 0
    private var freeWheelType = 0


    /**
     * Index of the brand whose lists are shown. Only updateViewState sets it, and initView uses it
     * to pick the list when marking stored choices.
     */
    private var transimissionType = 0
    /**
     * Position of the checked child in rgShiftSpeed, sent on save; it stays 2 when the model holds
     * null or -1.
     */
    private var mShiftSpeed = 2

    override fun initView() {
        super.initView()

        model.shiftSpeed.value?.let {
            if (it != -1) {
                mShiftSpeed = it
                selectDefaultShiftSpeed(mShiftSpeed)
            }
        }

        // A brand of -1 still builds the Shimano lists; the values 0 and 1 also check the matching
        // brand button below.
        model.transimissionBrand.value?.let {
            if(it == -1){
                updateViewState(0)
            }else{
                updateViewState(it)
            }

            // The brand listener is not registered yet, so this check does not reach it and cannot
            // reset the crankset and freewheel to their first entries.
            when(it){
                0 ->{
                    mBinding.radioGroupTransmissionType.check(R.id.rb_shimano)
                }
                1 ->{
                    mBinding.radioGroupTransmissionType.check(R.id.rb_sram)
                }
            }

        }

        model.cranksetType.value?.let {
            cranksetType = it
            if (cranksetType != -1) {
                // This runs after updateViewState, so the buttons exist. For example, SRAM with
                // stored crankset 2 clicks 50/37T, while a stored 3 is beyond SRAM's three entries
                // and is ignored.
                selectDefaultCrankset(transmissionTypeList[transimissionType], cranksetType)
            }
        }

        model.freeWheelType.value?.let {
            freeWheelType = it
            if (freeWheelType != -1) {
                selectDefaultFreewheel(transmissionTypeList[transimissionType], freeWheelType)
            }
        }


        // A brand change rebuilds both groups and selects the first crankset and freewheel,
        // dropping any earlier choice.
        mBinding.radioGroupTransmissionType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_shimano -> {
                    updateViewState(0)
                    selectDefaultCrankset(
                        transmissionTypeList[transimissionType],
                        0
                    )
                    selectDefaultFreewheel(
                        transmissionTypeList[transimissionType],
                        0
                    )
                }

                R.id.rb_sram -> {
                    updateViewState(1)
                    selectDefaultCrankset(
                        transmissionTypeList[transimissionType],
                        0
                    )
                    selectDefaultFreewheel(
                        transmissionTypeList[transimissionType],
                        0
                    )
                }
            }
        }

        // Stores the checked button's child position rather than its id, so mShiftSpeed matches
        // the index that selectDefaultShiftSpeed clicks.
        mBinding.rgShiftSpeed.setOnCheckedChangeListener { group, checkedId ->
            for (i in 0 until group.childCount) {
                if (group.getChildAt(i).id == checkedId) {
                    mShiftSpeed = i
                    break
                }
            }


        }

        // Nothing happens when no BLE device is connected.
        mBinding.tvSave.setOnClickListener {
            if (BLEManager.connectedDevice != null) {
                val loading = LoadingDialogFragment.show(contextInfo as FragmentActivity,"")

                val index = if (mBinding.radioGroupTransmissionType.checkedRadioButtonId == R.id.rb_shimano) {
                    0
                } else {
                    1
                }
                // The groups are FlexboxLayouts, so the checked position is found by scanning the
                // children in label order; a null index means nothing in that group is checked.
                val cranksetWay = cranksetMap[transmissionTypeList[index]]
                var cranksetIndex: Int? = null
                cranksetWay?.forEachIndexed { index, _ ->
                    val radioButton = mBinding.radioGroupCranksetType.getChildAt(index) as? RadioButton
                    if (radioButton?.isChecked == true) {
                        cranksetIndex = index
                    }
                }

                val freewheelWay = freewheelMap[transmissionTypeList[index]]
                var freewheelIndex: Int? = null
                freewheelWay?.forEachIndexed { index, _ ->
                    val radioButton = mBinding.radioGroupFreewheelType.getChildAt(index) as? RadioButton
                    if (radioButton?.isChecked == true) {
                        freewheelIndex = index
                    }
                }
                if (cranksetIndex != null && freewheelIndex != null) {
                    LogHelper.logd(
                        TAG,
                        "crankset = $cranksetIndex, freewheel = $freewheelIndex"
                    )
                    // The !! operators are needed because captured vars cannot be smart-cast; the
                    // null check above ensures both are set.
                    model.saveT7CycSettingInfo(index,cranksetIndex!!, freewheelIndex!!, mShiftSpeed)

                } else {
                    Toast.makeText(context, "get param error", Toast.LENGTH_SHORT).show()
                }

                // The loading dialog closes after 1000 ms and this dialog 200 ms later, whether
                // the save ran or the error toast was shown.
                mBinding.tvSave.postDelayed({
                    loading.dismiss()
                }, 1000)

                mBinding.tvSave.postDelayed({
                    dismiss()
                }, 1200)
            }
        }
    }

    /**
     * Rebuilds both option groups for brand 0 or 1 and leaves the first entry of each checked;
     * only 0 and 1 are valid indexes into transmissionTypeList.
     */
    private fun updateViewState(selectedTransmissionType: Int) {
        this.transimissionType = selectedTransmissionType
        when (selectedTransmissionType) {
            0 -> {
                mBinding.tvTransmissionTip.text =
                    ResUtil.getString(com.raldarex.chengdian.base.R.string.transmission_tip)
            }

            1 -> {
                mBinding.tvTransmissionTip.text =
                    ResUtil.getString(com.raldarex.chengdian.base.R.string.transmission_tip_sram)
            }
        }

        val transmissionName = transmissionTypeList[selectedTransmissionType]
        val cranksetWay = cranksetMap[transmissionName]
        val freewheelWay = freewheelMap[transmissionName]

        // Old buttons are removed first, so switching brand does not append a second set.
        mBinding.radioGroupCranksetType.removeAllViews()
        mBinding.radioGroupFreewheelType.removeAllViews()

        val cranksetRadioButtons = arrayListOf<RadioButton>()
        cranksetWay?.forEachIndexed { index, text ->
            cranksetRadioButtons.add(createRadioButton(true, index, text, mBinding.radioGroupCranksetType))
        }

        // The buttons sit in a FlexboxLayout, so single selection is handled by hand
        cranksetRadioButtons.forEach { selectedRadioButton ->
            selectedRadioButton.setOnClickListener {
                // This replaces the empty listener set in createRadioButton: it checks the clicked
                // button and unchecks all the others.
                cranksetRadioButtons.forEach { radioButton ->
                    radioButton.isChecked = radioButton == selectedRadioButton
                }
            }
        }
        // The crankset list must not be empty; performClick checks the first button and runs the
        // listener above.
        cranksetRadioButtons[0].performClick()

        val freewheelRadioButtons = arrayListOf<RadioButton>()
        freewheelWay?.forEachIndexed { index, text ->
            freewheelRadioButtons.add(createRadioButton(false, index, text, mBinding.radioGroupFreewheelType))
        }

        freewheelRadioButtons.forEach { selectedRadioButton ->
            selectedRadioButton.setOnClickListener {
                freewheelRadioButtons.forEach { radioButton ->
                    radioButton.isChecked = radioButton == selectedRadioButton
                }
            }
        }

        // Same as for cranksets: the first freewheel becomes the default choice.
        freewheelRadioButtons[0].performClick()
    }

    private fun selectDefaultShiftSpeed(shiftSpeed: Int) {
        // Clicking the child at that position makes rgShiftSpeed check it. From initView the
        // listener is not set yet, which is why mShiftSpeed is assigned directly there.
        mBinding.rgShiftSpeed.getChildAt(shiftSpeed).performClick()
    }

    private fun selectDefaultCrankset(transmissionType: String, crankset: Int) {
        val cranksetWay = cranksetMap[transmissionType]
        // Positions beyond this brand's list are ignored, leaving the first entry that
        // updateViewState checked.
        if(crankset >= (cranksetWay?.size ?: 0)){
            return
        }
        mBinding.radioGroupCranksetType.getChildAt(crankset).performClick()

    }
    private fun selectDefaultFreewheel(transmissionType: String, freewheel: Int) {
        val freewheelWay = freewheelMap[transmissionType]
        // For example, Shimano has three freewheels, so a stored 3 is ignored here.
        if(freewheel >= (freewheelWay?.size ?: 0)){
            return
        }
        mBinding.radioGroupFreewheelType.getChildAt(freewheel).performClick()
    }



    private fun createRadioButton(
        isYaPan: Boolean,
        index: Int,
        text: String,
        container: FlexboxLayout
    ): RadioButton {
        val radioButton = RadioButton(context)
        val layoutParams = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.WRAP_CONTENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
        // Crankset buttons are 66 dp wide and freewheel buttons 94 dp, for their longer labels.
        layoutParams.width = ScreenUtil.dp2px(context, if (isYaPan) 66f else 94f)
        layoutParams.height = ScreenUtil.dp2px(context, 30f)
        val margin = ScreenUtil.dp2px(context, 8f)
        layoutParams.setMargins(0, margin, ScreenUtil.dp2px(context, 8f), 0)
        // With the circle removed, the background and text color selectors are the only sign of
        // the checked state.
        radioButton.buttonDrawable = null
        radioButton.setBackgroundResource(R.drawable.selector_bg_radio_button)
        radioButton.setTextColor(
            context.resources.getColorStateList(
                R.drawable.selector_bg_radio_button_text
            )
        )
        radioButton.textSize = 13f
        radioButton.text = text
        radioButton.gravity = Gravity.CENTER
        radioButton.setOnClickListener {

        }

        // The id is derived from the label's hash; the save code locates buttons by position, not
        // by id.
        radioButton.id = text.hashCode()
        // Inserting at index keeps the child order equal to the list order, which the save scan
        // depends on.
        container.addView(radioButton, index, layoutParams)
        return radioButton
    }

    companion object {
        private const val TAG = "TransmissionConfigFragment"

        /**
         * This order defines brand indexes 0 and 1, as used by the model and the brand radio
         * buttons.
         */
        val transmissionTypeList = arrayListOf("Shimano", "Sram")

        /**
         * Keyed by brand name; a position in each list is the crankset value saved to the model.
         */
        val cranksetMap = hashMapOf(
            Pair(transmissionTypeList[0], arrayListOf("50/34T", "52/36T", "53/39T", "54/40T")),
            Pair(transmissionTypeList[1], arrayListOf("46/33T", "48/35T", "50/37T"))
        )

        /**
         * Keyed by brand name; a position in each list is the freewheel value saved to the model.
         */
        val freewheelMap = hashMapOf(
            Pair(transmissionTypeList[0], arrayListOf("11-30T 12S", "11-34T 12S", "11-36T 12S")),
            Pair(
                transmissionTypeList[1],
                arrayListOf("10-28T 12S", "10-30T 12S", "10-33T 12S", "10-36T 12S")
            )
        )
    }
}
