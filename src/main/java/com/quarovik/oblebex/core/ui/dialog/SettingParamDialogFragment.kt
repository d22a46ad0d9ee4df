/*
 * Asks for a value and lets the caller's Callback decide whether it is valid. show() stores the
 * callbacks and then adds the fragment. onViewCreated dismisses at once if they are missing,
 * otherwise it wires Confirm and Cancel. A confirmed value that the Callback accepts closes the
 * dialog and runs onVerifySucceed.
 */
package com.quarovik.oblebex.core.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quarovik.oblebex.core.R
import com.quarovik.oblebex.core.databinding.DialogFrgVerifyBinding

/**
 * Build only through show(): the callbacks are lateinit and are set nowhere else, so any other
 * instance, such as one recreated by the system, closes itself when its view is created.
 */
class SettingParamDialogFragment : DialogFragment() {
    /**
     * Runs only after a value has been accepted.
     */
    private lateinit var onVerifySucceed: () -> Unit
    private lateinit var onCallback: Callback

    private lateinit var et_value: EditText
    private lateinit var btn_confirm: Button
    private lateinit var btn_cancel: Button

    override fun getTheme(): Int{
        return R.style.DialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The bound views are kept in fields so the click handlers set in onViewCreated can reach
        // them.
        DialogFrgVerifyBinding.inflate(inflater, container, false).apply {
            et_value = etValue
            btn_confirm = btnConfirm
            btn_cancel = btnCancel

            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!::onCallback.isInitialized || !::onVerifySucceed.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        // Touching outside does not close the dialog; only the two buttons do.
        dialog?.setCanceledOnTouchOutside(false)

        btn_confirm.setOnClickListener {
            val value = et_value.text.toString()
            // A blank value is ignored and the dialog stays open.
            if(!value.isBlank()){
                // If onConfirmClick returns false, the dialog stays open with the typed text so
                // the user can correct it.
                if(onCallback.onConfirmClick(value)) {
                    dismissAllowingStateLoss()
                    onVerifySucceed()
                }
            }
        }

        // Cancel closes the dialog without calling either callback.
        btn_cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Returns true if the entered value is accepted.
     */
    interface Callback{
        fun onConfirmClick(values: String): Boolean
    }

    companion object{
        fun show(act: FragmentActivity, callback: Callback, onVerifySucceed: () -> Unit): SettingParamDialogFragment{
            val dialog = SettingParamDialogFragment()
            // The callbacks are assigned before show() so they are in place when onViewCreated
            // checks them.
            dialog.onVerifySucceed = onVerifySucceed
            dialog.onCallback = callback
            dialog.show(act.supportFragmentManager, SettingParamDialogFragment::class.java.canonicalName)
            return dialog
        }

    }
}
