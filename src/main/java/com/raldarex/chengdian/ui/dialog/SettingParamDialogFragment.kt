/*
 * Asks for a text value and passes it to a caller-supplied check. Only when the check returns true
 * is the dialog dismissed and onVerifySucceed run; otherwise it stays open. onCreateView inflates
 * the layout and looks up the buttons and field, then onViewCreated wires them. The callbacks must
 * already be stored by show() when onViewCreated runs.
 */
package com.raldarex.chengdian.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.raldarex.chengdian.R
import com.raldarex.chengdian.databinding.DialogFrgVerifyBinding

/**
 * onCallback and onVerifySucceed are set only in show(); an instance created any other way, such
 * as one recreated by the system, closes itself when its view is created.
 */
class SettingParamDialogFragment : DialogFragment() {
    companion object {
        fun show(
            act: FragmentActivity,
            callback: Callback,
            onVerifySucceed: () -> Unit
        ): SettingParamDialogFragment {
            val newDialog = SettingParamDialogFragment()
            newDialog.onVerifySucceed = onVerifySucceed
            newDialog.onCallback = callback
            // The class's canonical name serves as the fragment tag.
            newDialog.show(act.supportFragmentManager, SettingParamDialogFragment::class.java.canonicalName)
            return newDialog
        }
    }

    interface Callback {
        /**
         * Return true to accept the value and close the dialog; false leaves it open with the
         * entered text still there for editing.
         */
        fun onConfirmClick(values: String): Boolean
    }

    private lateinit var onVerifySucceed: () -> Unit
    private lateinit var onCallback: Callback
    private lateinit var btn_confirm: Button
    private lateinit var btn_cancel: Button
    private lateinit var et_value: EditText

    override fun getTheme(): Int = R.style.DialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mBinding: DialogFrgVerifyBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_frg_verify, container, false)
        // These lateinit views are set here and used in onViewCreated, which runs after
        // onCreateView.
        btn_confirm = mBinding.root.findViewById(R.id.btn_confirm)
        btn_cancel = mBinding.root.findViewById(R.id.btn_cancel)
        et_value = mBinding.root.findViewById(R.id.et_value)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::onCallback.isInitialized || !::onVerifySucceed.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // Taps outside the dialog do not close it.
        dialog?.setCanceledOnTouchOutside(false)
        btn_confirm.setOnClickListener {
            val svalue = et_value.text.toString()
            // Empty or whitespace-only text is ignored without calling the check; other text goes
            // through untrimmed, so " 12 " is passed as is.
            if (svalue.isBlank()) {
                return@setOnClickListener
            }
            val verifyAsSuccess = onCallback.onConfirmClick(svalue)
            if (verifyAsSuccess) {
                // dismissAllowingStateLoss does not throw if the host state is already saved;
                // onVerifySucceed runs after the dismiss is requested.
                dismissAllowingStateLoss()
                this.onVerifySucceed.invoke()
            }
        }
        btn_cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
