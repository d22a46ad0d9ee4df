/*
 * Holds an FTP value that starts at 150; updateFTP uses setValue, so call it on the main thread.
 */
package com.raldarex.chengdian.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.raldarex.chengdian.base.ui.common.DisposableViewModel

class CoursesViewModel : DisposableViewModel() {

    val ftpProgress: MutableLiveData<Int> = MutableLiveData(150)

    fun updateFTP(progress: Int) {
        ftpProgress.value = progress
    }
}
