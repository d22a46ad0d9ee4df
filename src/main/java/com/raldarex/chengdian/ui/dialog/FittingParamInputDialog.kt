/*
 * Shows a dialog that collects one or two integer parameters, checks each against its own
 * inclusive range, and hands the accepted values to a callback as a list. Builder gathers the
 * title, gravity (bottom unless changed), reset support, input config and callback, and build()
 * passes itself to the dialog. initView reads it and fills in either a single-field or a two-field
 * input layout. Text and focus listeners re-run the validation on every edit and enable the
 * confirm button only for in-range values. Confirm calls onResult with the parsed values and
 * dismisses; cancel only dismisses.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldarex.chengdian.base.R
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.databinding.DialogIntValueInputBinding
import com.raldarex.chengdian.databinding.ItemDoubleInputBinding
import com.raldarex.chengdian.databinding.ItemSingleInputBinding
import com.raldarex.chengdian.helpers.LogHelper
import com.evvatix.commonhelper.ScreenHelper
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The dialog width is 90% of the screen width, rounded; on a 1080 px wide screen that is 972 px.
 */
class FittingParamInputDialog (
    context: Context,
    private val builder: Builder)
    : BaseDialog<DialogIntValueInputBinding> (
        context,
        width = (ScreenHelper.getScreenWidth(context) * 0.9).roundToInt(),
        gravityPos = builder.gravity
    ) {
    companion object {
        private const val TAG = "FittingParamInputDialog"

        fun newBuilder(context: Context) = Builder(context)

        /**
         * Shows the unit label while the field is empty and the clear icon otherwise. Text that
         * does not parse as an Int (empty, a sign alone, or too large) leaves the tip colour and
         * the confirm button as they were. With range 10..50, "60" turns the tip red and disables
         * confirm, while "30" turns it gray and enables confirm.
         */
        private fun refreshByText(
            binding: ItemSingleInputBinding,
            config: Builder.BaseParamConfig,
            dialog: FittingParamInputDialog,
            s: String
        ) {
            if (TextUtils.isEmpty(s)) {
                binding.tvUnit.visibility = View.VISIBLE
                binding.ivImg.visibility = View.GONE
            } else {
                binding.tvUnit.visibility = View.GONE
                binding.ivImg.visibility = View.VISIBLE
            }

            s.toIntOrNull()?.let {
                // Both range ends are inclusive, so 10 and 50 pass for 10..50.
                val inRange = it <= config.range.last && config.range.first <= it
                if (inRange) {
                    binding.tvError.setTextColor(dialog.context.getColor(R.color.font_gray))
                } else {
                    binding.tvError.setTextColor(dialog.context.getColor(R.color.red))
                }

                dialog.mBinding.tvPositive.isEnabled = inRange
            }
        }

        /**
         * Returns early unless both fields parse, so the error text and buttons keep their last
         * state while either field is empty. With ranges 0..100 and 0..10, inputs 50 and 20 show
         * the second config's tip and disable confirm.
         */
        private fun checkInput(binding: ItemDoubleInputBinding, config: Builder.StemParamConfig, dialog: FittingParamInputDialog) {
            try {
                val v1 = binding.edtItem1.text.toString().toIntOrNull()
                val v2 = binding.edtItem2.text.toString().toIntOrNull()

                if (v1 == null || v2 == null) {
                    return
                }

                val inRange1 = v1 <= config[0].range.last && config[0].range.first <= v1
                val inRange2 = v2 <= config[1].range.last && config[1].range.first <= v2
                binding.tvError.text = when {
                    inRange1 && inRange2 -> {
                        ""
                    }
                    (!inRange1 && !inRange2)-> {
                        // When both values are out of range, the tip follows the field that has
                        // focus: the second field's tip if it is focused, otherwise the first
                        // field's.
                        if (binding.edtItem2.isFocused) {
                            config[1].overRangeTips
                        } else {
                            config[0].overRangeTips
                        }
                    }
                    !inRange1-> {
                        config[0].overRangeTips
                    }
                    else -> {
                        config[1].overRangeTips
                    }
                }

                binding.tvError.visibility = if (inRange1 && inRange2) View.GONE else View.VISIBLE
                dialog.mBinding.tvPositive.isEnabled = inRange1 && inRange2

                // Reset is enabled when either value differs from its defValue; a null defValue
                // never equals a parsed Int, so reset then stays enabled.
                val changed = v1 != config[0].defValue || v2 != config[1].defValue
                dialog.mBinding.tvReset.isEnabled = changed
                dialog.mBinding.tvReset.alpha = if (changed) 1f else 0.4f

            } catch (e: Exception) {
                LogHelper.loge(TAG, "checkInput error :${e.message}")
            }

        }
    }

    override fun initView() {
        super.initView()

        builder.title?.let {
            mBinding.tvTitle.text = it
        }
        // Reset stays hidden unless supportReset(true) was called, even though a click listener is
        // still attached later.
        mBinding.tvReset.visibility = if (builder.supportReset) View.VISIBLE else View.GONE

        // InputConfig is sealed, so these two branches cover every case. With a null config, no
        // input layout is added.
        builder.inputConfig?.let {
            when (it) {
                is Builder.BaseParamConfig -> initSingleStub(it)
                is Builder.StemParamConfig -> initDoubleStub(it)
            }
        }

        mBinding.tvNegative.setOnClickListener {
            dismiss()
        }
    }

    private fun initSingleStub(config: Builder.BaseParamConfig) {
        // The input layout is inflated into the dialog's root view, and its ids are then used as
        // anchors.
        val binding = ItemSingleInputBinding.inflate(LayoutInflater.from(context), mBinding.root as ViewGroup)

        (mBinding.tvNegative.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = binding.edtValue.id
            mBinding.tvNegative.layoutParams = this
        }

        // Locale.US keeps the digits ASCII; range 10..50 gives the hint "[10~50]".
        binding.edtValue.hint = String.format(Locale.US, "[%d~%d]", config.range.first, config.range.last)
        binding.tvError.text = config.overRangeTips
        config.value?.toString()?.let {
            binding.edtValue.setText(it)
            // setText runs before the watcher is attached, so the first refresh has to be called
            // directly.
            refreshByText(binding, config, this, it)
        }

        binding.tvUnit.text = config.unit
        binding.ivImg.setOnClickListener {
            binding.edtValue.text.clear()
        }
        // Uses defValue and falls back to the initial value. The setText fires the watcher, which
        // re-validates the field.
        mBinding.tvReset.setOnClickListener {
            (config.defValue ?: config.value)?.let {
                binding.edtValue.setText(it.toString())
            }
        }
        mBinding.tvPositive.setOnClickListener {
            // Text that does not parse keeps the dialog open and skips the callback.
            binding.edtValue.text.toString().toIntOrNull()?.let {
                builder.onResult?.invoke(listOf(it))
                dismiss()
            }

        }

        binding.edtValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                refreshByText(binding, config, this@FittingParamInputDialog, value)
            }
        })

        binding.edtValue.postShowKeyboard()
    }

    private fun initDoubleStub(config: Builder.StemParamConfig) {
        val binding = ItemDoubleInputBinding.inflate(LayoutInflater.from(context), mBinding.root as ViewGroup)

        (mBinding.tvNegative.layoutParams as ConstraintLayout.LayoutParams).apply {
            // For two fields, the cancel button is anchored under the shared error text instead.
            topToBottom = binding.tvError.id
            mBinding.tvNegative.layoutParams = this
        }

        config[0].let {
            binding.tvItem1Title.text = it.title
            binding.tvItem1Unit.text = it.unit
            // A null value leaves the field empty.
            binding.edtItem1.setText(it.value?.toString().orEmpty())
        }
        config[1].let {
            binding.tvItem2Title.text = it.title
            binding.tvItem2Unit.text = it.unit
            binding.edtItem2.setText(it.value?.toString().orEmpty())
        }

        // Both setText calls ran before any listener was attached, so the initial state is
        // computed here.
        checkInput(binding, config, this)

        // Re-checking on focus lets the tip follow the focused field when both values are out of
        // range.
        binding.edtItem1.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                checkInput(binding, config, this)
            }
        }

        binding.edtItem1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                checkInput(binding, config, this@FittingParamInputDialog)
            }
        })

        binding.edtItem2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                checkInput(binding, config, this@FittingParamInputDialog)
            }
        })
        binding.edtItem2.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                checkInput(binding, config, this)
            }
        }


        // Each field resets on its own, and each setText re-runs checkInput through its watcher.
        mBinding.tvReset.setOnClickListener {
            (config[0].defValue ?: config[0].value)?.let { binding.edtItem1.setText(it.toString()) }
            (config[1].defValue ?: config[1].value)?.let { binding.edtItem2.setText(it.toString()) }
        }
        mBinding.tvPositive.setOnClickListener {
            // Both fields must parse before the callback fires; otherwise the dialog stays open.
            binding.edtItem1.text.toString().toIntOrNull()?.let { v1 ->
                binding.edtItem2.text.toString().toIntOrNull()?.let { v2 ->
                    builder.onResult?.invoke(listOf(v1, v2))
                    dismiss()
                }
            }
        }

        binding.edtItem1.postShowKeyboard()
    }

    // Focuses the field, moves the cursor to the end and opens the soft keyboard after a short delay
    private fun EditText.postShowKeyboard() = postDelayed({
        this.requestFocus()
        this.setSelection(this.text.length)

        (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            it.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }, 200)

    class Builder(private val context: Context) {


        data class BaseParamConfig(
            val title: String? = null,
            val value: Int? = null,
            val defValue: Int? = null,
            val range: IntRange,
            val unit: String,
            val overRangeTips: String? = null
        ) : InputConfig

        // Wraps the field configs; get delegates to the list and throws for an index outside it.
        data class StemParamConfig(private val config: List<BaseParamConfig>) : InputConfig {
            operator fun get(index: Int): BaseParamConfig {
                return config[index]
            }
        }

        sealed interface InputConfig

        // Setters are private, so these values are set only through the chained methods below and
        // are read by the dialog.
        var title: String? = null
            private set
        var onResult: ((List<Int>) -> Unit)? = null
            private set

        var gravity: Int = Gravity.BOTTOM
            private set
        var supportReset: Boolean = false
            private set
        var inputConfig: InputConfig? = null
            private set

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun gravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun supportReset(supportReset: Boolean): Builder {
            this.supportReset = supportReset
            return this
        }

        // One config gives a single field. Two or more configs keep only the first two, and an
        // empty call throws ArrayIndexOutOfBoundsException at configs[0].
        fun inputConfig(vararg configs: BaseParamConfig): Builder {
            if (configs.size == 1) {
                this.inputConfig = configs.first()
            } else {
                this.inputConfig = StemParamConfig(listOf(configs[0], configs[1]))
            }

            return this
        }

        fun onResult(onResult: (List<Int>) -> Unit): Builder {
            this.onResult = onResult
            return this
        }

        // Only creates the dialog; the caller still has to show it.
        fun build() = FittingParamInputDialog(context, this)

    }
}
