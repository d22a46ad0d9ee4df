/*
 * Holds an FTP value in LiveData that starts at 150; updateFTP uses setValue, so it must run on
 * the main thread.
 */
package com.quarovik.oblebex.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.quarovik.oblebex.core.ui.components.DisposableViewModel

class CoursesViewModel : DisposableViewModel() {
    val ftpProgress = MutableLiveData(150)

    fun updateFTP(progress: Int) {
        ftpProgress.value = progress
    }
}
