/*
 * Maps each BleDeviceType to a regular expression for matching device names; most patterns are a
 * fixed prefix followed by any text.
 */
package com.quarovik.oblebex.ble.nordic.ext

import com.quarovik.oblebex.ble.api.model.BleDeviceType

internal val BleDeviceType.nameRegex: String
    get() = when (this) {
        BleDeviceType.T1 -> "T1(.*)"
        // T2, T6 and T7 require a space or underscore after the prefix, so "T2_A" matches while
        // "T2A" does not.
        BleDeviceType.T2 -> "T2[ _](.*)"
        BleDeviceType.T3 -> "T3(.*)"
        BleDeviceType.T6 -> "T6[ _](.*)"
        BleDeviceType.T7 -> "T7[ _](.*)"
        BleDeviceType.M1 -> "M1(.*)"
        BleDeviceType.M2 -> "M2(.*)"
        BleDeviceType.H100 -> "H100(.*)"
        BleDeviceType.H1 -> "H1(.*)"
        BleDeviceType.H2 -> "OBLEBEX H2(.*)"
        // Matches the right unit, e.g. "OBLEBEX P2 12R", or either side in DFU mode.
        BleDeviceType.P2 -> "^((OBLEBEX\\s+)?P2 \\d+R|(OBLEBEX_)?P2_DFU_[LR] \\d+\\.\\d+\\.\\d+)"// OBLEBEX_P2_DFU_L、OBLEBEX_P2_DFU_R
        // Unlike P2, accepts only the right unit and the right-side DFU name, never a name ending
        // in L.
        BleDeviceType.P2_PRIMARY ->
            "^((OBLEBEX\\s+)?P2 \\d+R|(OBLEBEX_)?P2_DFU_R \\d+\\.\\d+\\.\\d+)"// OBLEBEX_P2_DFU_R
        // Matches only left units such as "P2 12L"; no DFU name form is accepted here.
        BleDeviceType.P2_SECONDARY -> "^((OBLEBEX\\s+)?P2 \\d+L)"
    }
