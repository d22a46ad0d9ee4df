/*
 * A callable reference bound to a receiver: calling it with a list of speed levels calls
 * setF1SpeedLevelSettings on that receiver, which must be an F1ViewModel or the cast throws.
 */
package com.quarovik.oblebex.core.ui.page.devices

import com.quarovik.oblebex.core.viewmodel.devices.F1ViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class F1SpeedLevelSettingFunction(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, F1ViewModel::class.java, "setF1SpeedLevelSettings", "setF1SpeedLevelSettings(Ljava/util/List;)V", 0
), Function1<List<Int>, Any?> {
    override fun invoke(p1: List<Int>) {
        (this.receiver as F1ViewModel).setF1SpeedLevelSettings(p1)
    }
}
