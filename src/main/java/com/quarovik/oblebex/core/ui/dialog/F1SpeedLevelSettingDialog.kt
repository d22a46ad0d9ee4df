/*
 * Shows an editing dialog for five wind-speed level percentages. It validates the incoming list,
 * falls back to defaults, and writes one value into each of five numeric fields. Every edit
 * updates the shared currentLevelSettings list, the percentage legend and the allowed-range tip
 * for the selected row. Focusing or tapping a field makes it the selected row, and the legend
 * highlights that row and every lower one. Confirm re-reads all five fields and passes them to
 * confirmAction only when F1SpeedLevelConfig accepts them; otherwise the range tip flashes red.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.evvatix.commonhelper.ScreenHelper
import com.quarovik.oblebex.core.databinding.DialogF1SpeedBtnSettingBinding
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.R
import com.quarovik.oblebex.core.utils.F1SpeedLevelConfig
import kotlin.math.roundToInt

/**
 * The dialog is sized to 90% of the screen width, rounded, so a 1080 px screen gives 972 px.
 */
class F1SpeedLevelSettingDialog(
    context: Context,
    levelSettings: List<Int>,
    private val confirmAction: (List<Int>) -> Unit
) : BaseDialog<DialogF1SpeedBtnSettingBinding>(
    context = context,
    width = (ScreenHelper.getScreenWidth(context) * 0.9f).roundToInt()
) {

    /**
     * Holds the last parseable value of each row, and is used as the fallback while a field is
     * empty or holds no number. The code indexes it 0 to 4 for the five rows, so it needs at least
     * five entries.
     */
    private val currentLevelSettings = normalizeLevelSettings(levelSettings).toMutableList()
    /**
     * The row whose range tip is shown. The legend highlights every index up to and including it.
     */
    private var selectedLevelIndex: Int = 0

    override fun initView() {
        super.initView()

        val inputViews = getInputViews()
        val legendTextViews = getLegendTextViews()
        val legendLevelViews = getLegendLevelViews()
        getRowTitleViews().forEachIndexed { index, textView ->
            textView.text = context.getString(R.string.f1_key_wind_speed_level_row_format, index + 1)
        }
        updateLegendText(legendTextViews, currentLevelSettings)

        inputViews.forEachIndexed { index, input ->
            input.inputType = InputType.TYPE_CLASS_NUMBER
            input.filters = arrayOf(InputFilter.LengthFilter(3))
            input.setText(currentLevelSettings[index].toString())
            // Puts the cursor after the prefilled digits so typing appends to them.
            input.setSelection(input.text?.length ?: 0)
            input.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    selectedLevelIndex = index
                    updateLegendUi(legendTextViews, legendLevelViews)
                    updateRangeTips()
                }
            }
            // A tap on a field that already has focus fires no focus change, so the click listener
            // repeats the selection update.
            input.setOnClickListener {
                selectedLevelIndex = index
                updateLegendUi(legendTextViews, legendLevelViews)
                updateRangeTips()
            }
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // An empty or non-numeric field leaves the stored value alone. Clearing "40"
                    // keeps 40 in the list, so the legend still shows 40%.
                    s?.toString()?.trim()?.toIntOrNull()?.let { value ->
                        currentLevelSettings[index] = value
                    }
                    updateLegendText(legendTextViews, getCurrentInputValues())
                    updateRangeTips()
                }
            })
        }

        mBinding.tvCancel.setOnClickListener { dismiss() }
        mBinding.tvConfirm.setOnClickListener {
            // Unlike getCurrentInputValues, this reads the raw text and turns an empty or
            // unparseable field into -1. F1SpeedLevelConfig.isValid then judges that value, not a
            // stale stored one.
            val settings = inputViews.map { input ->
                input.text.toString().trim().toIntOrNull() ?: -1
            }
            if (!F1SpeedLevelConfig.isValid(settings)) {
                showRangeError()
                return@setOnClickListener
            }
            confirmAction(settings)
            dismiss()
        }

        updateLegendUi(legendTextViews, legendLevelViews)
        updateRangeTips()

        // After a 300 ms delay, focuses the first field, opens the soft keyboard and moves the
        // cursor to the end. The focus also fires that field's listener, which selects row 0.
        inputViews.first().postDelayed({
            inputViews.first().requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(inputViews.first(), InputMethodManager.SHOW_IMPLICIT)
            inputViews.first().setSelection(inputViews.first().text?.length ?: 0)
        }, 300)
    }

    /**
     * Turns the range tip red for 600 ms, then back to the normal text colour. Nothing else
     * changes, so the dialog stays open for correction.
     */
    private fun showRangeError() {
        mBinding.tvLevelRange.setTextColor(context.getColor(R.color.red_notice))
        mBinding.tvLevelRange.postDelayed({
            mBinding.tvLevelRange.setTextColor(context.getColor(R.color.text_3))
        }, 600)
    }

    private fun updateRangeTips() {
        // F1SpeedLevelConfig computes the bounds for the selected row from the values now shown,
        // so changing one row can shift the tip for another.
        val range = F1SpeedLevelConfig.rangeAt(selectedLevelIndex, getCurrentInputValues())
        mBinding.tvLevelRange.text = context.getString(
            R.string.f1_key_wind_speed_level_range_tip_format,
            range.first,
            range.last
        )
    }

    /**
     * With selectedLevelIndex 2, legend entries 0, 1 and 2 get the primary colour and the selected
     * arrow, and entries 3 and 4 are greyed.
     */
    private fun updateLegendUi(legendTextViews: List<TextView>, legendLevelViews: List<View>) {
        val selectedTextColor = context.getColor(R.color.text_primary)
        val unselectedColor = context.getColor(R.color.fan_speed_disabled)
        legendTextViews.forEachIndexed { index, textView ->
            val selected = index <= selectedLevelIndex
            textView.setTextColor(if (selected) selectedTextColor else unselectedColor)
            textView.setCompoundDrawablesWithIntrinsicBounds(0, getArrowDrawableRes(selected), 0, 0)
        }
        legendLevelViews.forEachIndexed { index, view ->
            val selected = index <= selectedLevelIndex
            view.setBackgroundColor(if (selected) selectedTextColor else unselectedColor)
        }
    }

    private fun getArrowDrawableRes(selected: Boolean): Int {
        return if (selected) {
            com.quarovik.oblebex.core.R.drawable.ic_arrow_12_selected
        } else {
            com.quarovik.oblebex.core.R.drawable.ic_arrow_12_unselect
        }
    }

    private fun updateLegendText(levelInputs: List<TextView>, levelSettings: List<Int>) {
        levelInputs.forEachIndexed { index, textView ->
            textView.text = "${levelSettings[index]}%"
        }
    }

    private fun getLegendLevelViews(): List<View> {
        return listOf(
            mBinding.viewLevel1,
            mBinding.viewLevel2,
            mBinding.viewLevel3,
            mBinding.viewLevel4,
            mBinding.viewLevel5
        )
    }

    private fun getLegendTextViews(): List<TextView> {
        return listOf(
            mBinding.tvLevel1,
            mBinding.tvLevel2,
            mBinding.tvLevel3,
            mBinding.tvLevel4,
            mBinding.tvLevel5
        )
    }

    private fun getRowTitleViews(): List<TextView> {
        return listOf(
            mBinding.tvLevel1Title,
            mBinding.tvLevel2Title,
            mBinding.tvLevel3Title,
            mBinding.tvLevel4Title,
            mBinding.tvLevel5Title
        )
    }

    private fun getInputViews(): List<EditText> {
        return listOf(
            mBinding.level1Input,
            mBinding.level2Input,
            mBinding.level3Input,
            mBinding.level4Input,
            mBinding.level5Input
        )
    }

    /**
     * Takes each field's parsed number, or that row's stored value when the text does not parse.
     */
    private fun getCurrentInputValues(): List<Int> {
        return getInputViews().mapIndexed { index, input ->
            input.text.toString().trim().toIntOrNull() ?: currentLevelSettings[index]
        }
    }

    /**
     * Any list that F1SpeedLevelConfig.isValid rejects is replaced by
     * F1SpeedLevelConfig.DEFAULT_LEVELS.
     */
    private fun normalizeLevelSettings(levelSettings: List<Int>): List<Int> {
        return if (F1SpeedLevelConfig.isValid(levelSettings)) {
            levelSettings
        } else {
            F1SpeedLevelConfig.DEFAULT_LEVELS
        }
    }
}
