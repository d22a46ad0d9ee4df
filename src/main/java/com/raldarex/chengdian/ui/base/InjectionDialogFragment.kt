/*
 * Base dialog fragment that injects its ViewModel factory with Dagger in onCreate and applies a
 * titleless DialogTheme style.
 */
package com.raldarex.chengdian.ui.base

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.raldarex.chengdian.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

open class InjectionDialogFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // setStyle takes effect here because the dialog itself is created later, after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }
}
