/*
 * Asks the device to force sleep, then navigates back only if that call succeeded.
 */
package com.quarovik.oblebex.core.ui.page.devices.p2

suspend fun P2DetailFragment.forceSleepAndGoBack() {
    val res = mViewModel.forceSleep()
    if (res.isSuccess) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
