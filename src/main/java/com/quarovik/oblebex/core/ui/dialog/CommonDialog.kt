/*
 * Builds a confirmation dialog whose icon, title, subtitle and up to two buttons are stored in a
 * Config and then pushed into the bound layout. Each builder method writes Config first. It
 * re-runs the matching update routine only if the dialog is already showing; otherwise initView
 * applies every part once when the view is set up. Layout changes clone the root's current
 * ConstraintSet, add one connection and apply it back. Button clicks go through debounce(500), may
 * dismiss, and then call the stored callback.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintSet
import com.quarovik.oblebex.core.databinding.DialogCommonBinding
import com.quarovik.oblebex.core.ext.debounce
import com.quarovik.oblebex.core.ext.inVisible
import com.quarovik.oblebex.core.ext.visible
import com.quarovik.oblebex.core.ext.visibleGone
import com.quarovik.oblebex.core.ui.BaseDialog
import com.quarovik.oblebex.core.ui.widgets.RTextView
import com.quarovik.oblebex.core.utils.ScreenUtil
import kotlin.math.roundToInt

/**
 * The default width is 80% of the reported screen width, rounded, so a width of 1080 gives 864.
 */
class CommonDialog(
    context: Context,
    cancelOutside: Boolean = false,
    width: Int = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt()
) :
    BaseDialog<DialogCommonBinding>(context, width = width, cancelOutside = cancelOutside) {
    //默认风格
    protected val config = Config(context)

    //是否自动dismiss
    fun autoDismiss(auto: Boolean): CommonDialog {
        // The click listener reads this flag when the click happens, so changing it while showing
        // takes effect without a refresh.
        config.autoDismiss = auto
        return this
    }

    //图标
    fun icon(@DrawableRes iconRes: Int): CommonDialog {
        config.icon(iconRes)
        // While the dialog is not showing, only Config changes, and initView applies it later.
        if (isShowing) {
            updateIconInternal()
        }
        return this
    }

    //标题
    fun title(title: String): CommonDialog {
        config.titleText = title
        if (isShowing) {
            updateTitleInternal()
        }
        return this
    }

    //副标题
    fun subTitle(subTitle: String, @StyleRes style: Int? = null): CommonDialog {
        // A null style leaves the subtitle's current text appearance in place, so omitting it
        // never resets an earlier style.
        config.subTitleStyle = style
        config.subTitleText = subTitle
        if (isShowing) {
            updateSubTitleInternal()
        }
        return this
    }

    //左边的按钮
    fun negativeBtn(
        text: String,
        enable: Boolean = true,
        onClick: ((CommonDialog, View) -> Unit)? = null
    ): CommonDialog {
        // Clearing progress makes showProgress false, so the next refresh shows the buttons
        // instead of making them invisible.
        config.progress = null
        config.negativeBtnEnable = enable
        config.negativeBtnText = text
        config.negativeBtnClickListener = onClick
        if (isShowing) {
            updateBtnInternal()
        }
        return this
    }

    //右边的按钮
    fun positiveBtn(
        text: String,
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

    /**
     * Applies every part of the current Config, so builder calls made before showing all take
     * effect here.
     */
    override fun initView() {
        super.initView()
        //设置图标
        updateIconInternal()
        //设置标题
        updateTitleInternal()
        //设置副标题
        updateSubTitleInternal()
        //设置按钮
        updateBtnInternal()
    }

    private fun updateIconInternal() {
        if (config.iconRes == null) {
            mBinding.ivIcon.visibleGone()
            return
        }
        mBinding.ivIcon.visible()
        mBinding.ivIcon.setImageResource(config.iconRes!!)
    }

    /**
     * With an icon, the title's top goes below the icon barrier with a 12 dp margin; otherwise it
     * goes to the parent top with no margin. The constraint is set even when the title is null and
     * hidden.
     */
    private fun updateTitleInternal() {
        val showIcon = config.iconVisible
        mBinding.tvTitle.visibleIfNotNull(
            config.titleText
        ) {
            text = it
        }.connect(
            ConstraintSet.TOP, if (showIcon) mBinding.iconBarrier.id else ConstraintSet.PARENT_ID,
            if (showIcon) ConstraintSet.BOTTOM else ConstraintSet.TOP,
            if (showIcon) config.titleIconMargin else 0
        )
    }

    /**
     * The style is applied before the text, so the new appearance is in place when the subtitle
     * becomes visible.
     */
    private fun updateSubTitleInternal() {
        val tv = mBinding.tvSubtitle
        if (config.subTitleStyle != null) {
            tv.setTextAppearance(config.subTitleStyle!!)
        }
        mBinding.tvSubtitle.visibleIfNotNull(
            config.subTitleText
        ) {
            text = it
        }
    }

    private fun updateBtnInternal() {
        refresh(mBinding.tvPositive, true)
        refresh(mBinding.tvNegative, false)
    }

    /**
     * Lays out one button from both texts: a button goes beside the guideline only when the other
     * side also has text. For example, with only positive text, the positive button's start goes
     * to the parent start with a 20 dp margin and the negative button is gone; with both, they sit
     * on either side of the guideline. Empty or null text counts as absent.
     */
    private fun refresh(
        tv: RTextView,
        isPositive: Boolean
    ) {
        val hasPositive = !config.positiveBtnText.isNullOrEmpty()
        val hasNegative = !config.negativeBtnText.isNullOrEmpty()
        //另一侧有按钮时才连接到中间辅助线
        val showGuideline = if (isPositive) hasNegative else hasPositive
        val showText = if (isPositive) hasPositive else hasNegative
        if (showText) {
            tv.text = if (isPositive) config.positiveBtnText else config.negativeBtnText
            if (isPositive) {
                tv.connect(
                    ConstraintSet.START,
                    if (showGuideline) mBinding.guideline.id else ConstraintSet.PARENT_ID,
                    if (showGuideline) ConstraintSet.END else ConstraintSet.START,
                    config.btnGuidelineMargin
                )
            } else {
                tv.connect(
                    ConstraintSet.END,
                    if (showGuideline) mBinding.guideline.id else ConstraintSet.PARENT_ID,
                    if (showGuideline) ConstraintSet.START else ConstraintSet.END,
                    config.btnGuidelineMargin
                )
            }
            tv.isEnabled =
                if (isPositive) config.positiveBtnEnable else config.negativeBtnEnable
            // While progress is set, the button is invisible rather than gone, so it keeps its
            // space in the layout.
            if (config.showProgress) {
                tv.inVisible()
            } else {
                tv.visible()
            }
        } else {
            tv.visibleGone()
        }
        // The listener is attached even to a hidden button, and it picks the callback from Config
        // at click time.
        tv.setOnClickListener(debounce(500) {
            // Dismissal happens before the callback runs; the callback still receives this dialog
            // and the clicked view.
            if (config.autoDismiss) {
                dismiss()
            }
            (if (isPositive) config.positiveBtnClickListener else config.negativeBtnClickListener)?.invoke(
                this,
                tv
            )
        })
    }

    //不为空的情况下展示
    private fun <V : View, T : Any> V.visibleIfNotNull(
        data: T?,
        visibleBlock: (V.(T) -> Unit)
    ): V {
        // The receiver is returned so that a call such as connect can be chained whether or not
        // the view was shown.
        if (data != null) {
            visible()
            visibleBlock(this, data)
        } else {
            visibleGone()
        }
        return this
    }

    //辅助线的连接
    private fun View.connect(side: Int, id: Int, toSide: Int, margin: Int = 0) {
        // Cloning copies all current constraints of the root, so only this one side is replaced,
        // and a fresh set is built on each call.
        val set = ConstraintSet()
        set.clone(mBinding.root)
        set.connect(this.id, side, id, toSide, margin)
        set.applyTo(mBinding.root)
    }

    /**
     * Holds the dialog's state; the dialog reads it on every update and click instead of caching
     * values.
     */
    class Config(
        val context: Context
    ) {
        //图标
        var iconRes: Int? = null
        //是否展示进度
        val showProgress: Boolean
            get() {
                // Only the button methods in this dialog clear progress.
                return progress != null
            }
        //icon是否显示
        val iconVisible: Boolean
            get() {
                return iconRes != null
            }
        //标题
        var titleText: String? = null
        //弹框的内容
        var content: String? = null
        //进度
        var progress: Int? = null
        //左边的按钮
        var negativeBtnText: String? = null
        /**
         * Buttons are enabled unless a builder call passes false.
         */
        var negativeBtnEnable = true
        var negativeBtnClickListener: ((CommonDialog, View) -> Unit)? = null

        //右边的按钮
        var positiveBtnText: String? = null
        var positiveBtnEnable = true
        var positiveBtnClickListener: ((CommonDialog, View) -> Unit)? = null

        //是否自动dismiss
        var autoDismiss: Boolean = true

        //icon到标题的间距
        val titleIconMargin
            get() = ScreenUtil.dp2px(context, 12f)

        //左右按钮到中间辅助线的距离
        val btnGuidelineMargin
            get() = ScreenUtil.dp2px(context, 20f)

        //展示不在提示按钮
        var showNoPrompts = false

        //不在提示的checked
        var noPromptsChecked = false

        //不在提示按钮的监听
        var onNoPromptsCheckedChanged: ((CommonDialog, Boolean) -> Unit)? = null

        //副标题及其style
        var subTitleText: String? = null
        var subTitleStyle: Int? = null

        /**
         * Returns the Config itself so calls can be chained.
         */
        fun icon(@DrawableRes iconRes: Int): Config {
            this.iconRes = iconRes
            return this
        }
    }
}
