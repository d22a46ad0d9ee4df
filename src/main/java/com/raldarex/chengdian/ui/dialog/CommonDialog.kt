/*
 * Builds a configurable alert dialog with an optional icon, an optional title and up to two
 * buttons that sit side by side or alone. Every builder call writes into one Config object, and
 * while the dialog is showing it also re-applies that part to the views. initView applies the
 * whole Config once, so settings made before showing take effect at that point. Layout changes
 * rewrite the root's constraints one connection at a time. Button taps are debounced, may dismiss
 * first, and then call the stored listener.
 */
package com.raldarex.chengdian.ui.dialog

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import com.raldarex.chengdian.base.ui.base.BaseDialog
import com.raldarex.chengdian.base.utils.debounce
import com.raldarex.chengdian.base.utils.inVisible
import com.raldarex.chengdian.base.utils.visible
import com.raldarex.chengdian.base.utils.visibleGone
import com.raldarex.chengdian.databinding.DialogCommonBinding
import com.raldarex.chengdian.helpers.ScreenUtil
import com.raldarex.chengdian.ui.widgets.RTextView
import kotlin.math.roundToInt

/**
 * The default width is 80% of the screen width, rounded, so a 1080 px wide screen gives 864 px.
 */
class CommonDialog(
    context: Context,
    cancelOutside: Boolean = false,
    width: Int = (ScreenUtil.getScreenWidth(context) * .8).roundToInt()
) : BaseDialog<DialogCommonBinding>(context, width = width) {

    /**
     * Config is the single source of state: the setters write to it and the update functions read
     * from it, both on first display and on later refreshes.
     */
    protected val config: Config = Config(context)

    /**
     * Each update reads only Config, not the other views, so the order of these three calls does
     * not change the result.
     */
    override fun initView() {
        super.initView()
        updateIconInternal()
        updateTitleInternal()
        updateBtnInternal()
    }

    /**
     * Like the other setters, this re-renders only while the dialog is showing; before that,
     * initView picks the value up.
     */
    fun icon(@DrawableRes iconRes: Int): CommonDialog {
        config.icon(iconRes)
        if (isShowing) {
            updateIconInternal()
        }
        return this
    }

    /**
     * Nothing is re-rendered here because the flag is read only when a button is tapped.
     */
    fun autoDismiss(auto: Boolean): CommonDialog {
        config.autoDismiss = auto
        return this
    }

    fun title(title: String): CommonDialog {
        config.titleText = title
        if (isShowing) {
            updateTitleInternal()
        }
        return this
    }

    /**
     * Clearing progress makes showProgress false, so a shown button turns visible again; null or
     * empty text hides this button.
     */
    fun negativeBtn(
        text: String?,
        enable: Boolean = true,
        onClick: ((CommonDialog, View) -> Unit)? = null
    ): CommonDialog {
        config.progress = null
        config.negativeBtnEnable = enable
        config.negativeBtnText = text
        config.negativeBtnClickListener = onClick
        if (isShowing) {
            updateBtnInternal()
        }
        return this
    }

    fun positiveBtn(
        text: String?,
        enable: Boolean = true,
        onClick: ((CommonDialog, View) -> Unit)? = null
    ): CommonDialog {
        config.progress = null
        config.positiveBtnEnable = enable
        config.positiveBtnText = text
        config.positiveBtnClickListener = onClick
        if (isShowing) {
            updateBtnInternal()
        }
        return this
    }

    private fun updateIconInternal() {
        config.iconRes?.let {
            mBinding.ivIcon.visible()
            mBinding.ivIcon.setImageResource(it)
        } ?: let {
            mBinding.ivIcon.visibleGone()
        }
    }

    /**
     * With an icon, the title's top is pinned below the icon barrier with a 12 dp margin; without
     * one, it is pinned to the parent top with no margin.
     */
    private fun updateTitleInternal() {
        var visible = config.iconVisible
        mBinding.tvTitle.visibleIfNotNull(config.titleText) {
            text = it
        }
        mBinding.tvTitle.connect(
            ConstraintSet.TOP, if (visible) mBinding.iconBarrier.id else ConstraintSet.PARENT_ID,
            if (visible) ConstraintSet.BOTTOM else ConstraintSet.TOP,
            if (visible) config.titleIconMargin else 0
        )
    }

    private fun updateBtnInternal() {
        refresh(mBinding.tvPositive, true)
        refresh(mBinding.tvNegative, false)
    }

    /**
     * If both texts are set, the positive button starts at the guideline's end and the negative
     * ends at its start, with 20 dp margins. If only one is set, it spans from the parent edge
     * instead. Example: positive "OK" with negative null puts OK's start at the parent start.
     */
    private fun refresh(button: RTextView, positive: Boolean) {
        val hasPositiveBtn = !config.positiveBtnText.isNullOrEmpty()
        val hasNegativeBtn = !config.negativeBtnText.isNullOrEmpty()
        val hasBtn = if (positive) hasPositiveBtn else hasNegativeBtn
        val hasVerticalBtn = if (positive) hasNegativeBtn else hasPositiveBtn
        if (hasBtn) {
            button.text = if (positive) config.positiveBtnText else config.negativeBtnText
            if (positive) {
                button.connect(
                    ConstraintSet.START,
                    if (hasVerticalBtn) mBinding.guideline.id else ConstraintSet.PARENT_ID,
                    if (hasVerticalBtn) ConstraintSet.END else ConstraintSet.START,
                    config.btnGuidelineMargin
                )
            } else {
                button.connect(
                    ConstraintSet.END,
                    if (hasVerticalBtn) mBinding.guideline.id else ConstraintSet.PARENT_ID,
                    if (hasVerticalBtn) ConstraintSet.START else ConstraintSet.END,
                    config.btnGuidelineMargin
                )
            }
            button.isEnabled =
                if (positive) config.positiveBtnEnable else config.negativeBtnEnable
            // INVISIBLE rather than GONE keeps the button's space in the layout while progress is
            // set.
            if (config.showProgress) {
                button.inVisible()
            } else {
                button.visible()
            }
        } else {
            button.visibleGone()
        }
        // The listener is attached even to hidden buttons, and taps within 500 ms are debounced.
        // The dialog is dismissed before the callback runs, and the callback is looked up at tap
        // time, so later setter calls take effect without a refresh.
        button.setOnClickListener(debounce(500L) { _: View ->
            if (config.autoDismiss) {
                dismiss()
            }
            if (positive) {
                config.positiveBtnClickListener
            } else {
                config.negativeBtnClickListener
            }?.invoke(this@CommonDialog, button)
        })
    }

    private fun <V : View, T> V.visibleIfNotNull(data: T?, visibleBlock: V.(T) -> Unit) {
        data?.let {
            visible()
            visibleBlock(it)
        } ?: let {
            visibleGone()
        }
    }

    /**
     * Clones the root's current constraints, changes one connection and applies them all back. The
     * root must be a ConstraintLayout and this view must have an id. Each call applies separately.
     */
    private fun View.connect(
        startSide: Int, endID: Int, endSide: Int,
        margin: Int = 0
    ) {
        val set = ConstraintSet()
        set.clone(mBinding.root)
        set.connect(id, startSide, endID, endSide, margin)
        set.applyTo(mBinding.root)
    }

    class Config(
        val context: Context
    ) {
        var iconRes: Int? = null
        var autoDismiss: Boolean = true

        var titleText: String? = null

        /**
         * Progress mode is on whenever progress is non-null; both button setters switch it off.
         */
        val showProgress: Boolean
            get() = progress != null
        var progress: Int? = null

        var showNoPrompts: Boolean = false
        var noPromptsChecked: Boolean = false
        var onNoPromptsCheckedChanged: ((CommonDialog, Boolean) -> Unit)? = null

        var positiveBtnText: String? = null
        var positiveBtnEnable: Boolean = true
        var positiveBtnClickListener: ((CommonDialog, View) -> Unit)? = null

        var negativeBtnText: String? = null
        var negativeBtnEnable: Boolean = true
        var negativeBtnClickListener: ((CommonDialog, View) -> Unit)? = null

        var subTitleText: String? = null

        var subTitleStyle: Int? = null
        var content: String? = null

        val iconVisible: Boolean
            get() = iconRes != null

        /**
         * Converted from dp on every read, so the pixel value follows the context's display
         * density.
         */
        val titleIconMargin: Int
            get() = ScreenUtil.dp2px(context, 12.0f)

        val btnGuidelineMargin: Int
            get() = ScreenUtil.dp2px(context, 20.0f)

        fun icon(@DrawableRes iconRes: Int): Config {
            this.iconRes = iconRes
            return this
        }
    }
}
