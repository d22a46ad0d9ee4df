/*
 * Shows a dialog, 90% of the screen wide and at the bottom unless told otherwise, that collects
 * one or two integer parameters. Builder gathers the title, gravity, reset support, input config
 * and result callback, then hands itself to the dialog. initView checks the sealed config type and
 * inflates either a one-field or a two-field input item under the title. Text watchers check each
 * typed value against its IntRange and enable the positive button only when every value is in
 * range. A positive click parses the integers, passes them to onResult as a one- or two-element
 * list, and dismisses the dialog.
 */
package com.raldarex.chengdian.core.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.BaseDialog
import com.raldarex.chengdian.core.databinding.DialogIntValueInputBinding
import com.raldarex.chengdian.core.databinding.ItemDoubleInputBinding
import com.raldarex.chengdian.core.databinding.ItemSingleInputBinding
import com.raldarex.chengdian.core.ui.dialog.FittingParamInputDialog.Builder.BaseParamConfig
import com.raldarex.chengdian.core.ui.dialog.FittingParamInputDialog.Builder.StemParamConfig
import com.raldarex.chengdian.core.utils.LogHelper
import com.evvatix.commonhelper.ScreenHelper
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Width is derived from the screen, for example 1080 px × 0.9 = 972 px, so the dialog keeps the
 * same proportion on any device.
 */
class FittingParamInputDialog(context: Context, private val builder: Builder) :
    BaseDialog<DialogIntValueInputBinding>(
        context,
        width = (ScreenHelper.getScreenWidth(context) * 0.9).roundToInt(),
        gravity = builder.gravity
    ) {

    companion object {
        private const val TAG = "FittingParamInputDialog"
        fun newBuilder(context: Context): Builder = Builder(context)
    }


    /**
     * If inputConfig is null, neither when branch matches: no input item is inflated and the
     * positive button gets no listener, so only the negative button works.
     */
    public override fun initView() {
        super.initView()
        builder.title?.let {
            mBinding.tvTitle.text = it
        }
        mBinding.tvReset.visibility = if (builder.supportReset) View.VISIBLE else View.GONE
        when (val config = builder.inputConfig) {
            is BaseParamConfig -> {
                initSingleStub(config)
            }

            is StemParamConfig -> {
                initDoubleStub(config)
            }
        }


        mBinding.tvNegative.setOnClickListener { dismiss() }

    }

    /**
     * Builds the one-field form. The initial value is set before the TextWatcher is added, so
     * refreshByText is called by hand once to match the prefilled text.
     */
    private fun initSingleStub(config: BaseParamConfig) {
        // Inflate the single input item into the dialog's root layout
        val binding = ItemSingleInputBinding.inflate(
            LayoutInflater.from(context),
            mBinding.root
        )
        (mBinding.tvNegative.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Moves the negative button below the inflated edit box so the buttons sit under the
            // input. Reassigning layoutParams is what applies the change.
            topToBottom = binding.edtValue.id
            mBinding.tvNegative.layoutParams = this
        }
        // For a range of 0..120 the hint reads "[0~120]". Locale.US keeps the digits ASCII
        // whatever the device locale.
        binding.edtValue.hint = String.format(Locale.US, "[%d~%d]", config.range.first, config.range.last)
        binding.tvError.text = config.overRangeTips
        config.value?.let {
            val inputText = it.toString()
            binding.edtValue.setText(inputText)
            refreshByText(binding, config, this, inputText)
        }
        binding.tvUnit.text = config.unit

        binding.ivImg.setOnClickListener {
            binding.edtValue.text.clear()
        }
        mBinding.tvReset.setOnClickListener {
            // Reset prefers defValue and falls back to the initial value. If both are null, the
            // field is cleared.
            binding.edtValue.setText((config.defValue ?: config.value)?.toString().orEmpty())
        }
        mBinding.tvPositive.setOnClickListener {
            // Text that is not an integer, including empty text, leaves the dialog open and sends
            // no result.
            val value = binding.edtValue.text.toString().toIntOrNull()
            if (value != null) {
                builder.onResult?.invoke(listOf(value))
                dismiss()
            }
        }
        binding.edtValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString()
                refreshByText(binding, config, this@FittingParamInputDialog, inputText)
            }

        })

        binding.edtValue.postShowKeyboard()
    }

    /**
     * Empty text shows the unit and hides the clear icon; any text reverses this. Only text that
     * parses as an Int recolours the tip and sets the positive button. For text like "-" the
     * previous button state is kept. With range 0..120, "130" turns the tip red and disables the
     * button, and "60" turns it gray and enables it.
     */
    private fun refreshByText(
        binding: ItemSingleInputBinding,
        config: BaseParamConfig,
        dialog: FittingParamInputDialog,
        inputText: String
    ) {
        if (inputText.isEmpty()) {
            binding.tvUnit.visibility = View.VISIBLE
            binding.ivImg.visibility = View.GONE
        } else {
            binding.tvUnit.visibility = View.GONE
            binding.ivImg.visibility = View.VISIBLE
        }
        inputText.toIntOrNull()?.let {
            val input = it
            val inputRange: IntRange = config.range
            val inValidRange = input in inputRange
            if (inValidRange) {
                binding.tvError.setTextColor(context.getColor(R.color.font_gray))
            } else {
                binding.tvError.setTextColor(context.getColor(R.color.red))
            }
            dialog.mBinding.tvPositive.isEnabled = inValidRange

        }
    }


    /**
     * Builds the two-field form from config[0] (first field) and config[1] (second field). Both
     * fields are prefilled before checkInput runs, so the first check sees both values.
     */
    @SuppressLint("UseKtx", "ClickableViewAccessibility")
    private fun initDoubleStub(config: StemParamConfig) {

        // Inflate the double input item into the dialog's root layout
        val binding = ItemDoubleInputBinding.inflate(
            LayoutInflater.from(context),
            mBinding.root
        )
        (mBinding.tvNegative.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The negative button is anchored below the shared error text, not below an edit box.
            topToBottom = binding.tvError.id
            mBinding.tvNegative.layoutParams = this
        }

        val configItem1 = config[0]
        binding.tvItem1Title.text = configItem1.title
        binding.tvItem1Unit.text = configItem1.unit
        binding.edtItem1.setText(configItem1.value?.toString().orEmpty())

        val configItem2 = config[1]
        binding.tvItem2Title.text = configItem2.title
        binding.tvItem2Unit.text = configItem2.unit
        binding.edtItem2.setText(configItem2.value?.toString().orEmpty())

        checkInput(binding, config, this)

        // Re-checking on focus lets the shown tip follow the focused field when both values are
        // out of range.
        binding.edtItem1.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                checkInput(binding, config, this)
            }
        }

        binding.edtItem1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkInput(binding, config, this@FittingParamInputDialog)
            }
        })
        binding.edtItem2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkInput(binding, config, this@FittingParamInputDialog)
            }
        })
        binding.edtItem2.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                checkInput(binding, config, this)
            }
        }

        // Reset restores each field on its own, using defValue and falling back to value. Each
        // setText fires that field's watcher, which re-runs checkInput.
        mBinding.tvReset.setOnClickListener {
            binding.edtItem1.setText((config[0].defValue ?: config[0].value)?.toString().orEmpty())
            binding.edtItem2.setText((config[1].defValue ?: config[1].value)?.toString().orEmpty())
        }
        mBinding.tvPositive.setOnClickListener {
            // Both fields must parse as integers. Otherwise the click does nothing and the dialog
            // stays open.
            val value1 = binding.edtItem1.text.toString().toIntOrNull()
            if (value1 == null) return@setOnClickListener
            val value2 = binding.edtItem2.text.toString().toIntOrNull()
            if (value2 == null) return@setOnClickListener

            builder.onResult?.invoke(listOf(value1, value2))
            dismiss()
        }

        binding.edtItem1.postShowKeyboard()
    }

    /**
     * Returns early unless both fields hold integers, so a blank or partial field leaves the tip
     * and buttons as they were. With ranges 1..10 and 0..5 and values 3 and 9, only the second is
     * out of range: its tip is shown and the positive button is disabled.
     */
    private fun checkInput(
        binding: ItemDoubleInputBinding,
        config: StemParamConfig,
        dialog: FittingParamInputDialog,
    ) {
        try {
            val value1 = binding.edtItem1.text.toString().toIntOrNull()
            val value2 = binding.edtItem2.text.toString().toIntOrNull()
            if (value1 == null) return
            if (value2 == null) return

            val inTopValidRange = value1 in config[0].range
            val inBottomValidRange = value2 in config[1].range
            binding.tvError.text = if (inTopValidRange && inBottomValidRange) {
                ""
            } else if (!inTopValidRange && !inBottomValidRange) {
                // When both values are out of range, the second field's tip shows only while it
                // has focus. Otherwise the first field's tip shows.
                if (binding.edtItem2.isFocused) {
                    config[1].overRangeTips
                } else {
                    config[0].overRangeTips
                }
            } else if (!inTopValidRange) {
                config[0].overRangeTips
            } else {
                config[1].overRangeTips
            }
            binding.tvError.visibility =
                if (inTopValidRange && inBottomValidRange) View.GONE else View.VISIBLE

            dialog.mBinding.tvPositive.isEnabled = inTopValidRange && inBottomValidRange
            dialog.mBinding.tvReset.run {
                // Reset stays enabled while either value differs from its defValue. A null
                // defValue never equals a parsed Int, so reset then stays enabled, dimmed to 0.4
                // alpha only when disabled.
                val enableReset = value1 != config[0].defValue || value2 != config[1].defValue
                isEnabled = enableReset
                alpha = if (enableReset) 1f else 0.4f
            }
        } catch (e: Exception) {
            // Any exception while checking is logged and does not propagate, so a failed check
            // leaves the views as they were.
            LogHelper.loge(TAG, "checkInput error :${e.message}")
        }
    }

    /**
     * The 200 ms delay gives the dialog time to attach before focus is requested. The cursor moves
     * to the end of any prefilled text, and the keyboard request is skipped if the service is not
     * an InputMethodManager.
     */
    private fun EditText.postShowKeyboard() = postDelayed({
        requestFocus()
        setSelection(text.length)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, 200)

    /**
     * Holds the settings the dialog reads in initView. Setters are private, so values are only
     * changed through the fluent methods, each of which returns the builder.
     */
    class Builder(private val context: Context) {
        var title: String? = null
            private set
        var gravity: Int = Gravity.BOTTOM
            private set
        var inputConfig: InputConfig? = null
            private set

        var supportReset: Boolean = false
            private set
        var onResult: ((List<Int>) -> Unit)? = null
            private set

        fun title(title: String) = apply { this.title = title }

        fun gravity(gravity: Int) = apply { this.gravity = gravity }

        fun supportReset(supportReset: Boolean) = apply { this.supportReset = supportReset }

        // One config selects the single-field form. Two or more use only the first two, in order,
        // for the two-field form. Calling with no configs throws when configs[0] is read.
        fun inputConfig(vararg configs: BaseParamConfig) = apply {
            if (configs.size == 1) {
                this.inputConfig = configs.first()
            } else {
                this.inputConfig = StemParamConfig(listOf(configs[0], configs[1]))
            }
        }

        fun onResult(onResult: ((List<Int>) -> Unit)) = apply { this.onResult = onResult }

        fun build(): FittingParamInputDialog = FittingParamInputDialog(context, this)


        // Describes one field. range both validates the input and forms the hint, value prefills
        // the field, and defValue is the reset target and baseline for enabling reset.
        data class BaseParamConfig(
            val title: String? = null,
            val value: Int? = null,
            val defValue: Int? = null,
            val range: IntRange,
            val unit: String,
            val overRangeTips: String? = null
        ) : InputConfig

        // Indexing reads the wrapped list directly, so the two-field code relies on it holding at
        // least two entries.
        data class StemParamConfig(private val config: List<BaseParamConfig>) : InputConfig {
            operator fun get(index: Int) = config[index]
        }

        // The sealed interface limits the inputConfig variants to these two types, which the when
        // in initView covers.
        sealed interface InputConfig
    }


}
